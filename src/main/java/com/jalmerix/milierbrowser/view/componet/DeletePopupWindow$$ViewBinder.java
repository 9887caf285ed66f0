/*
 * ButterKnife view binder for DeletePopupWindow: bind finds the title, cancel and OK views by id
 * in the source and casts each into the target's fields, and unbind nulls those three fields.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class DeletePopupWindow$$ViewBinder<T extends com.jalmerix.milierbrowser.view.componet.DeletePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv'");
    target.okTv = finder.castView(view, R.id.ok_tv, "field 'okTv'");
  }

  /**
   * Only the popup's references are cleared; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.cancelTv = null;
    target.okTv = null;
  }
}
