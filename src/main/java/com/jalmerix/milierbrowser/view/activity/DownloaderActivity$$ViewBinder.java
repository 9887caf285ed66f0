/*
 * Binds the downloader screen's download list and its back and clean images to
 * DownloaderActivity's fields by resource id, casting each view to the field's declared type, and
 * nulls all three on unbind. A missing id or a view of the wrong type fails the bind, and the
 * quoted field name appears in the error.
 */
package com.jalmerix.milierbrowser.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class DownloaderActivity$$ViewBinder<T extends DownloaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.download_history_rcv, "field 'downloadHistoryRcv'");
    target.downloadHistoryRcv = finder.castView(view, R.id.download_history_rcv, "field 'downloadHistoryRcv'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.clean_img, "field 'cleanImg'");
    target.cleanImg = finder.castView(view, R.id.clean_img, "field 'cleanImg'");
  }

  @Override public void unbind(T target) {
    target.downloadHistoryRcv = null;
    target.backImg = null;
    target.cleanImg = null;
  }
}
