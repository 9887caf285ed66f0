/*
 * Binds and releases the five view fields of MultiWindowFragment. bind looks each view up by id in
 * source and casts it to the field's type. unbind nulls the same fields so the fragment holds no
 * views once its layout is gone.
 */
package com.jalmerix.milierbrowser.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class MultiWindowFragment$$ViewBinder<T extends MultiWindowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source; the
    // quoted description exists only for that message.
    view = finder.findRequiredView(source, R.id.multi_window_view, "field 'multiWindowView'");
    target.multiWindowView = finder.castView(view, R.id.multi_window_view, "field 'multiWindowView'");
    view = finder.findRequiredView(source, R.id.window_indicator, "field 'windowIndicator'");
    target.windowIndicator = finder.castView(view, R.id.window_indicator, "field 'windowIndicator'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.add_window_img, "field 'addWindowImg'");
    target.addWindowImg = finder.castView(view, R.id.add_window_img, "field 'addWindowImg'");
    view = finder.findRequiredView(source, R.id.delete_window_img, "field 'deleteWindowImg'");
    target.deleteWindowImg = finder.castView(view, R.id.delete_window_img, "field 'deleteWindowImg'");
  }

  @Override public void unbind(T target) {
    target.multiWindowView = null;
    target.windowIndicator = null;
    target.backImg = null;
    target.addWindowImg = null;
    target.deleteWindowImg = null;
  }
}
