/*
 * Shows a titleless dialog on a transparent window background, holding an image that spins while
 * the dialog is up. The constructor inflates the layout and loads the animation once. show
 * restarts the animation each time and does not show over a finishing Activity, so the context
 * passed in must be an Activity or the cast in show fails.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.handarui.toucan.R;

public class ProgressDialog extends Dialog {

    Context context;
    View contentView;
    ImageView spinner;
    Animation spinAnimation;

    public ProgressDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        this.context=context;
        contentView=getLayoutInflater().inflate(R.layout.dialog_progress,null);
        spinner=(ImageView)contentView.findViewById(R.id.imageview_progress_spinner);
        spinAnimation= AnimationUtils.loadAnimation(context,R.anim.loading_animation);
        setContentView(contentView);
    }

    public void startSpinner()
    {
        spinner.startAnimation(spinAnimation);
    }

    @Override
    public void show()
    {
        // Returning here leaves the dialog hidden and the spinner not started.
        if(((Activity)context).isFinishing())return;
        startSpinner();
        super.show();
    }
}
