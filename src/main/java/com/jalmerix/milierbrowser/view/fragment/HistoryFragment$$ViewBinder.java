/*
 * Looks up the three history views by id in the given source and stores them in the fragment's
 * package-private fields. unbind clears those fields again.
 */
package com.jalmerix.milierbrowser.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // source, so a renamed id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.history_content_rcv, "field 'historyContentRcv'");
    target.historyContentRcv = finder.castView(view, R.id.history_content_rcv, "field 'historyContentRcv'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.clean_img, "field 'cleanImg'");
    target.cleanImg = finder.castView(view, R.id.clean_img, "field 'cleanImg'");
  }

  @Override public void unbind(T target) {
    target.historyContentRcv = null;
    target.backImg = null;
    target.cleanImg = null;
  }
}
