/*
 * An ImageView that shows one of three images read from XML attributes. The default image appears
 * after inflation, and the selected or unselected image appears each time setStatus is called.
 * status starts true, but the default image stays until setStatus runs. The single-argument
 * constructor reads no attributes, so all three image ids stay 0 there.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalmerix.milierbrowser.R;

public class StateImageView extends ImageView {
    public boolean status=true;
    private int defaultImageRes=0;
    private int onImageRes=0;
    private int offImageRes=0;

    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StateImageViewValue);
        // A missing attribute gives resource id 0.
        defaultImageRes=attributes.getResourceId(R.styleable.StateImageViewValue_defaultImage,0);
        onImageRes=attributes.getResourceId(R.styleable.StateImageViewValue_selectedImage,0);
        offImageRes=attributes.getResourceId(R.styleable.StateImageViewValue_unselectedImage,0);
        attributes.recycle();
        // Shows the default image as soon as the attributes are read, before any setStatus call.
        setImageResource(defaultImageRes);
    }

    public boolean getStatus()
    {
        return status;
    }

    public void setStatus(boolean status) {
        this.status=status;
        if(status)setImageResource(onImageRes);
        else
        setImageResource(offImageRes);
    }

}
