/*
 * Connects WebIconView's icon and title fields to the views with ids icon_content and title_tv
 * when ButterKnife.bind runs, and sets both fields to null on unbind. A missing id makes binding
 * fail.
 */
package com.jalmerix.milierbrowser.view.componet;

import com.handarui.toucan.R;

public class WebIconView$$ViewBinder<T extends com.jalmerix.milierbrowser.view.componet.WebIconView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.iconContent = finder.castView(finder.findRequiredView(source, R.id.icon_content, "field 'iconContent'"), R.id.icon_content, "field 'iconContent'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.iconContent = null;
    target.titleTv = null;
  }
}
