/*
 * Binds the search field, quick-type panel, text-selection bar and search button of
 * SearchbarFragment by id, casting each to its field type; unbind nulls them again. The quoted
 * field names appear only in the error raised when a required id is missing.
 */
package com.jalmerix.milierbrowser.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class SearchbarFragment$$ViewBinder<T extends SearchbarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search_view, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.quick_type_view, "field 'quickTypeView'");
    target.quickTypeView = finder.castView(view, R.id.quick_type_view, "field 'quickTypeView'");
    view = finder.findRequiredView(source, R.id.text_select_bar, "field 'textSelecterBar'");
    target.textSelecterBar = finder.castView(view, R.id.text_select_bar, "field 'textSelecterBar'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
  }

  @Override public void unbind(T target) {
    target.mSearch = null;
    target.quickTypeView = null;
    target.textSelecterBar = null;
    target.searchBtn = null;
  }
}
