/*
 * Looks up the thirteen views of the bookmark screen by id in the given source and assigns them to
 * the fragment's fields, casting each to the field's type where needed. unbind sets every one of
 * those fields back to null.
 */
package com.jalmerix.milierbrowser.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.view.componet.StateTextView;

public class JalmerixBookmarksFragment$$ViewBinder<T extends JalmerixBookmarksFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing, so
    // every one of these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.bookmark_content_rcv, "field 'bookmarkRcv'");
    target.bookmarkRcv = finder.castView(view, R.id.bookmark_content_rcv, "field 'bookmarkRcv'");
    view = finder.findRequiredView(source, R.id.bookmark_left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.bookmark_left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.bookmark_right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.bookmark_right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.bookmark_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.bookmark_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.bookmark_modify_view, "field 'bookmarkModifyView'");
    // The modify panel and the bottom bar are typed as plain View, so they are assigned without a
    // cast.
    target.bookmarkModifyView = view;
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'deleteTv'");
    target.deleteTv = finder.castView(view, R.id.delete_tv, "field 'deleteTv'");
    view = finder.findRequiredView(source, R.id.modify_tv, "field 'modifyTv'");
    target.modifyTv = finder.castView(view, R.id.modify_tv, "field 'modifyTv'");
    view = finder.findRequiredView(source, R.id.done_tv, "field 'doneTv'");
    // castView converts to the field's declared type, such as StateTextView for the three action
    // labels. A view of an unrelated class under that id fails here.
    target.doneTv = finder.castView(view, R.id.done_tv, "field 'doneTv'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.bookmark_modify_back_btn, "field 'modifyBackBtn'");
    target.modifyBackBtn = finder.castView(view, R.id.bookmark_modify_back_btn, "field 'modifyBackBtn'");
    view = finder.findRequiredView(source, R.id.bookmark_modify_done_btn, "field 'modifyDoneBtn'");
    target.modifyDoneBtn = finder.castView(view, R.id.bookmark_modify_done_btn, "field 'modifyDoneBtn'");
    view = finder.findRequiredView(source, R.id.bookmark_title_ed, "field 'titleEd'");
    target.titleEd = finder.castView(view, R.id.bookmark_title_ed, "field 'titleEd'");
    view = finder.findRequiredView(source, R.id.bookmark_website_ed, "field 'websiteEd'");
    target.websiteEd = finder.castView(view, R.id.bookmark_website_ed, "field 'websiteEd'");
  }

  /**
   * Clearing the references lets the fragment drop its views. After this, any use of these fields
   * in the fragment would find null.
   */
  @Override public void unbind(T target) {
    target.bookmarkRcv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.titleTv = null;
    target.bookmarkModifyView = null;
    target.deleteTv = null;
    target.modifyTv = null;
    target.doneTv = null;
    target.bottomView = null;
    target.modifyBackBtn = null;
    target.modifyDoneBtn = null;
    target.titleEd = null;
    target.websiteEd = null;
  }
}
