/*
 * Binds the fragment's RecyclerView from id content_rcv, failing with an error naming contentRcv
 * when that id is missing; unbind clears the field again.
 */
package com.jalmerix.milierbrowser.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class ShortcutContentFragment$$ViewBinder<T extends ShortcutContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_rcv, "field 'contentRcv'");
    target.contentRcv = finder.castView(view, R.id.content_rcv, "field 'contentRcv'");
  }

  @Override public void unbind(T target) {
    target.contentRcv = null;
  }
}
