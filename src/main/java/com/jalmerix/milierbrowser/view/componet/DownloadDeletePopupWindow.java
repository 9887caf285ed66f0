/*
 * Delete-confirmation popup for downloads with a toggle for also removing the file. It inflates
 * its layout, binds five views and shows the title. The file icon's status starts false, and taps
 * on the subtitle area flip it. Cancel reports 1. OK reports 2 when the status is true and 0
 * otherwise. Both buttons then dismiss, while toggling leaves the popup open.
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
 * 下载删除弹框
 */
public class DownloadDeletePopupWindow extends PopupWindow implements View.OnClickListener {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.ok_tv)
    TextView okTv;
    @Bind(R.id.delete_file_icon)
    StateImageView deleteFileIcon;
    @Bind(R.id.sub_title_view)
    View subTitleView;

    private DownloadDeleteCallback callback;
    private View popupView;

    public DownloadDeletePopupWindow(Activity context, DownloadDeleteCallback callback, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(
                R.layout.download_delete_pop_up_window, null);
        this.setContentView(popupView);
        ButterKnife.bind(this, popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.callback = callback;
        titleTv.setText(title);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // The file option starts off for every new popup, so pressing OK without touching the
        // subtitle reports 0.
        deleteFileIcon.setStatus(false);
        // The whole subtitle area acts as the toggle for the file icon.
        subTitleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // The callback may be null; the popup still closes.
                if (callback != null) {
                    callback.onChoice(1);
                }
                dismiss();
                break;
            case R.id.ok_tv:
                if (callback != null) {
                    // The choice is read from the icon when OK is pressed. For example, after one
                    // subtitle tap the status is true and 2 is sent; after two taps it is false
                    // again and 0 is sent.
                    if(deleteFileIcon.getStatus()){
                        callback.onChoice(2);
                    }else {
                        callback.onChoice(0);
                    }
                }
                dismiss();
                break;
            case R.id.sub_title_view:
                // Flips the status without dismissing, so the choice can be changed any number of
                // times before OK.
                if(deleteFileIcon.getStatus()){
                    deleteFileIcon.setStatus(false);
                }else {
                    deleteFileIcon.setStatus(true);
                }
                break;
            default:
                break;
        }
    }


    public interface DownloadDeleteCallback {
        void onChoice(int choice);//0:ok without deleting the file,1:cancel,2:ok and delete the file
    }
}
