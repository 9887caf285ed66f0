/*
 * ButterKnife view binder for DownloadDeletePopupWindow. bind finds five views by id in the source
 * and stores them in the target. The title, buttons and file icon are cast to their field types,
 * while the subtitle is kept as a plain View. unbind nulls all five fields.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class DownloadDeletePopupWindow$$ViewBinder<T extends com.jalmerix.milierbrowser.view.componet.DownloadDeletePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv'");
    target.okTv = finder.castView(view, R.id.ok_tv, "field 'okTv'");
    // The icon is cast to StateImageView, whose status the popup reads to decide whether to delete
    // the file.
    view = finder.findRequiredView(source, R.id.delete_file_icon, "field 'deleteFileIcon'");
    target.deleteFileIcon = finder.castView(view, R.id.delete_file_icon, "field 'deleteFileIcon'");
    view = finder.findRequiredView(source, R.id.sub_title_view, "field 'subTitleView'");
    // subTitleView is a plain View field, so no castView step is needed.
    target.subTitleView = view;
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.cancelTv = null;
    target.okTv = null;
    target.deleteFileIcon = null;
    target.subTitleView = null;
  }
}
