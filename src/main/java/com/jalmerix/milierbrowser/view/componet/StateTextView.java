/*
 * A TextView with an available flag that colours its text black when true and gray when false.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class StateTextView extends TextView {

    /**
     * Starts false, but the text colour changes only inside setAvailable, so a new view keeps its
     * layout colour until then.
     */
    private boolean available=false;

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAvailable()
    {
        return available;
    }

    public void setAvailable(boolean available)
    {
        this.available=available;
        if(available)setTextColor(Color.BLACK);
        else
            setTextColor(Color.GRAY);
    }
}
