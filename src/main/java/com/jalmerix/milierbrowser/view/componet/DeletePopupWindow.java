/*
 * Confirmation popup that inflates its own layout, binds three views with ButterKnife and shows
 * the given title. Pressing OK reports true and cancel reports false to the optional
 * DeleteCallback. Every click it handles then dismisses the window.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;

/**
 * 删除操作确认弹框
 */
public class DeletePopupWindow extends PopupWindow implements View.OnClickListener {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.ok_tv)
    TextView okTv;

    private DeleteCallback callback;
    private View popupView;

    public DeletePopupWindow(Activity context, DeleteCallback callback, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(
                R.layout.delete_pop_up_window, null);
        this.setContentView(popupView);
        // Binding must follow inflation and come before titleTv and the buttons are used below, or
        // those fields are still null.
        ButterKnife.bind(this, popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events, and the transparent background leaves the
        // layout's own look unchanged.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.callback = callback;
        titleTv.setText(title);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // The callback may be null; the popup still closes.
                if (callback != null) {
                    callback.onConfirm(false);
                }
                break;
            case R.id.ok_tv:
                if (callback != null) {
                    callback.onConfirm(true);
                }
                break;
            default:
                break;
        }
        // Dismiss runs for every click this listener receives, after any callback call.
        dismiss();
    }


    public interface DeleteCallback {
        /**
         * True only for the OK button and false for cancel.
         */
        void onConfirm(boolean isConfirm);
    }
}
