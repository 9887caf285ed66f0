/*
 * ButterKnife view binder for HomePageCustomActivity. bind looks up each of the ten required views
 * by id in the source and writes it to the matching target field. unbind sets those same ten
 * fields back to null. findRequiredView throws an exception naming the quoted field when an id is
 * missing, and castView converts the view to the field's declared type.
 */
package com.jalmerix.milierbrowser.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handarui.toucan.R;

public class HomePageCustomActivity$$ViewBinder<T extends com.jalmerix.milierbrowser.view.activity.HomePageCustomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is consumed by the very next line.
    View view;
    view = finder.findRequiredView(source, R.id.custom_shortcut_view, "field 'customShortcutView'");
    target.customShortcutView = finder.castView(view, R.id.custom_shortcut_view, "field 'customShortcutView'");
    view = finder.findRequiredView(source, R.id.shortcut_tab_layout, "field 'shortcutTabLayout'");
    target.shortcutTabLayout = finder.castView(view, R.id.shortcut_tab_layout, "field 'shortcutTabLayout'");
    view = finder.findRequiredView(source, R.id.shortcut_vp, "field 'shortcutVp'");
    target.shortcutVp = finder.castView(view, R.id.shortcut_vp, "field 'shortcutVp'");
    view = finder.findRequiredView(source, R.id.edit_view, "field 'editView'");
    // editView and contentView are declared as plain View, so they are stored without a castView
    // step; the same holds for contentView below.
    target.editView = view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.title_ed, "field 'titleEd'");
    target.titleEd = finder.castView(view, R.id.title_ed, "field 'titleEd'");
    view = finder.findRequiredView(source, R.id.url_ed, "field 'urlEd'");
    target.urlEd = finder.castView(view, R.id.url_ed, "field 'urlEd'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv'");
    target.okTv = finder.castView(view, R.id.ok_tv, "field 'okTv'");
  }

  /**
   * Only the activity's references are cleared; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.customShortcutView = null;
    target.shortcutTabLayout = null;
    target.shortcutVp = null;
    target.editView = null;
    target.contentView = null;
    target.statusTv = null;
    target.titleEd = null;
    target.urlEd = null;
    target.cancelTv = null;
    target.okTv = null;
  }
}
