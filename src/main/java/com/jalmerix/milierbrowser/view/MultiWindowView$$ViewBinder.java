/*
 * Binds the DiscreteScrollView in the multi-window layout to the scrollView field, casting the
 * found view to the field's type, and nulls that field on unbind.
 */
package com.jalmerix.milierbrowser.view;

import android.view.View;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class MultiWindowView$$ViewBinder<T extends MultiWindowView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.scrollView = null;
  }
}
