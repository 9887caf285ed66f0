/*
 * Connects the six menu item views in the popup's inflated layout to the popup's fields, and later
 * clears them. bind looks each one up as a required view by resource id, so a layout that lacks
 * any of them fails during binding, and the quoted field name appears in the error. unbind nulls
 * the same six fields.
 */
package com.jalmerix.milierbrowser.view;

import android.view.View;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class JalmerixBrowserPopupWindow$$ViewBinder<T extends JalmerixBrowserPopupWindow> implements ButterKnife.ViewBinder<T> {
  /**
   * No cast is made here because every target field is declared as a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_bookmark, "field 'bookmarkMenu'");
    target.bookmarkMenu = view;
    view = finder.findRequiredView(source, R.id.menu_add_bookmark, "field 'addBookmarkMenu'");
    target.addBookmarkMenu = view;
    view = finder.findRequiredView(source, R.id.menu_history, "field 'historyMenu'");
    target.historyMenu = view;
    view = finder.findRequiredView(source, R.id.menu_refresh, "field 'refreshMenu'");
    target.refreshMenu = view;
    view = finder.findRequiredView(source, R.id.menu_download, "field 'downloadMenu'");
    target.downloadMenu = view;
    view = finder.findRequiredView(source, R.id.menu_settings, "field 'settingsMenu'");
    target.settingsMenu = view;
  }

  @Override public void unbind(T target) {
    target.bookmarkMenu = null;
    target.addBookmarkMenu = null;
    target.historyMenu = null;
    target.refreshMenu = null;
    target.downloadMenu = null;
    target.settingsMenu = null;
  }
}
