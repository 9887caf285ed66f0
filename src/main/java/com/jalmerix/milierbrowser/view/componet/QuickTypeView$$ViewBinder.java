/*
 * Connects QuickTypeView's annotated fields to views found by id. bind looks up each required view
 * in source, casts it to the field's type and assigns it, and unbind sets the same five fields
 * back to null. ButterKnife.bind in QuickTypeView's constructor runs bind, so a layout lacking any
 * of these ids makes construction fail with the quoted field description.
 */
package com.jalmerix.milierbrowser.view.componet;

import com.handarui.toucan.R;

public class QuickTypeView$$ViewBinder<T extends com.jalmerix.milierbrowser.view.componet.QuickTypeView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.quickTextView1 = finder.castView(finder.findRequiredView(source, R.id.pos_1_qt, "field 'quickTextView1'"), R.id.pos_1_qt, "field 'quickTextView1'");
    target.quickTextView2 = finder.castView(finder.findRequiredView(source, R.id.pos_2_qt, "field 'quickTextView2'"), R.id.pos_2_qt, "field 'quickTextView2'");
    target.quickTextView3 = finder.castView(finder.findRequiredView(source, R.id.pos_3_qt, "field 'quickTextView3'"), R.id.pos_3_qt, "field 'quickTextView3'");
    target.quickTextView4 = finder.castView(finder.findRequiredView(source, R.id.pos_4_qt, "field 'quickTextView4'"), R.id.pos_4_qt, "field 'quickTextView4'");
    target.selectTextTipIcon = finder.castView(finder.findRequiredView(source, R.id.select_img, "field 'selectTextTipIcon'"), R.id.select_img, "field 'selectTextTipIcon'");
  }

  @Override public void unbind(T target) {
    target.quickTextView1 = null;
    target.quickTextView2 = null;
    target.quickTextView3 = null;
    target.quickTextView4 = null;
    target.selectTextTipIcon = null;
  }
}
