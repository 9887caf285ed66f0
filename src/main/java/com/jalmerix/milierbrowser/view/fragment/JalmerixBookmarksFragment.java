/*
 * Shows bookmarks, first at the root and then inside a tapped folder, and lets the user select
 * several to delete or edit one title and URL. The int selectionMode records the current screen
 * state. onClick and onBackPressed move between states through switchMode, which changes the
 * toolbar icons, the bottom action bar and the edit panel, and reloads the root bookmarks when
 * leaving a mode. The list on screen is bookmarkItems itself: it is handed to the adapter once and
 * refilled in place by setBookmarkItems, so positions reported by the adapter index into it.
 * Loading runs through a bonsai Single, with the read on a worker thread and the adapter attached
 * on the main thread.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.TabsManager;
import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.controller.UIController;
import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.interfaces.BackPressHandler;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anthonycr.bonsai.Schedulers;
import com.anthonycr.bonsai.Single;
import com.anthonycr.bonsai.SingleAction;
import com.anthonycr.bonsai.SingleOnSubscribe;
import com.anthonycr.bonsai.SingleSubscriber;
import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.adapter.BookmarkAdapter;
import com.jalmerix.milierbrowser.view.componet.DeletePopupWindow;
import com.jalmerix.milierbrowser.view.componet.StateTextView;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 书签fragment
 */
public class JalmerixBookmarksFragment extends Fragment implements BackPressHandler, View.OnClickListener {

    @Bind(R.id.bookmark_content_rcv)
    RecyclerView bookmarkRcv;

    @Bind(R.id.bookmark_left_btn)
    ImageView leftBtn;

    @Bind(R.id.bookmark_right_btn)
    ImageView rightBtn;

    @Bind(R.id.bookmark_title_tv)
    TextView titleTv;

    @Bind(R.id.bookmark_modify_view)
    View bookmarkModifyView;

    @Bind(R.id.delete_tv)
    StateTextView deleteTv;
    @Bind(R.id.modify_tv)
    StateTextView modifyTv;

    @Bind(R.id.done_tv)
    StateTextView doneTv;

    @Bind(R.id.bottom_view)
    View bottomView;

    @Bind(R.id.bookmark_modify_back_btn)
    ImageView modifyBackBtn;

    @Bind(R.id.bookmark_modify_done_btn)
    ImageView modifyDoneBtn;

    @Bind(R.id.bookmark_title_ed)
    EditText titleEd;

    @Bind(R.id.bookmark_website_ed)
    EditText websiteEd;

    @Inject
    BookmarkManager bookmarkManager;

    BookmarkAdapter bookmarkAdapter;

    /**
     * Final and shared with the adapter: it is never replaced, only cleared and refilled, so the
     * adapter always sees its current contents.
     */
    private final List<HistoryItem> bookmarkItems = new ArrayList<>();

    private UIController browserCallback;

    private TabsManager browserTabs;

    /**
     * 选择模式  0——非选择模式 1——档期文件夹选择
     * 2——子文件夹选中模式
     * Modes used in this class: 0 normal, 1 selecting, 2 inside a folder, 4 edit panel open.
     */
    private int selectionMode = 0;
    Bus eventBus;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation bottomSlideIn;
    private Animation bottomSlideOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserApp.getAppComponent().inject(this);
        // Both the controller and the tab model come from the host activity, which must implement
        // UIController or the cast throws.
        browserCallback = (UIController) getContext();
        browserTabs = browserCallback.getTabModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        ButterKnife.bind(this, view);
        bookmarkRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // onItem ignores its argument and attaches the bookmarkAdapter field, which loadBookmarks
        // set to that same object on the worker thread.
        loadBookmarks().subscribeOn(Schedulers.worker()).observeOn(Schedulers.main())
                .subscribe(new SingleOnSubscribe<BookmarkAdapter>() {
            @Override
            public void onItem(BookmarkAdapter data) {
                bookmarkRcv.setAdapter(bookmarkAdapter);
            }
        });
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        modifyTv.setOnClickListener(this);
        doneTv.setOnClickListener(this);
        modifyBackBtn.setOnClickListener(this);
        modifyDoneBtn.setOnClickListener(this);
        // switchMode starts these animations, so they are loaded here before the view is returned.
        initAnimations();
        return view;
    }


    @Override
    public void onBackPressed() {
        // In mode 0, back closes the fragment through the controller. In any other mode it returns
        // to mode 0 instead; for example, from a folder (mode 2) it reloads the root list.
        if (selectionMode == 0) {
            browserCallback.closeFragment();
        } else {
            switchMode(selectionMode, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookmark_left_btn:
                // The left button acts as back in modes 0 and 2 and as a select-all toggle in mode
                // 1. In mode 4 it does nothing.
                if (selectionMode == 0 || selectionMode == 2) {
                    onBackPressed();
                } else if (selectionMode == 1) {
                    // The state flips: if everything was selected, all items are deselected and
                    // the unselect icon shows; otherwise all are selected and the select icon
                    // shows.
                    boolean isAllSelected = bookmarkAdapter.isAllSelected();
                    bookmarkAdapter.selectAll(!isAllSelected);
                    if (isAllSelected) {
                        leftBtn.setImageResource(R.drawable.m_icon_unselect);
                    } else {
                        leftBtn.setImageResource(R.drawable.m_icon_select);
                    }
                }
                break;
            case R.id.bookmark_right_btn:
                // The right edit button enters selection mode, and switchMode hides it while that
                // mode is on.
                switchMode(0, 1);
                break;
            case R.id.delete_tv:
                // The action labels react only when available, and updateModeButtons sets that
                // from the adapter's selection value.
                if (deleteTv.isAvailable()) {
                    String title =  getString(R.string.tip_for_delete_bookmark);
                    // The confirmation popup reports to deleteConfirmListener. The window is
                    // dimmed to 70% while it shows and restored to full opacity on dismiss.
                    DeletePopupWindow allDeletePopupWindow = new DeletePopupWindow(getActivity(), deleteConfirmListener, title);
                    allDeletePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                    layoutParams.alpha = 0.7f;
                    getActivity().getWindow().setAttributes(layoutParams);

                    allDeletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                            layoutParams.alpha = 1f;
                            getActivity().getWindow().setAttributes(layoutParams);
                        }
                    });
                }
                break;
            case R.id.modify_tv:
                if (modifyTv.isAvailable()) {
                    // Opening the edit panel fills both fields from the first selected bookmark.
                    switchMode(1, 4);
                }
                break;
            case R.id.done_tv:
                if (doneTv.isAvailable()) {
                    switchMode(1, 0);
                }
                break;
            case R.id.bookmark_modify_back_btn:

                switchMode(4, 0);

                break;
            case R.id.bookmark_modify_done_btn:
                // Takes the first selected bookmark as the one being edited. The panel opens only
                // from mode 1 through modifyTv, so at least one item is expected to be selected
                // here.
                HistoryItem oldBook = getSelectedBookmarks().get(0);
                HistoryItem modifyBook = new HistoryItem();

                // An empty title or URL only shows a toast and leaves the panel open. Otherwise a
                // new item with the typed values replaces the old one, and the fragment returns to
                // mode 0, which reloads the root list.
                if (TextUtils.isEmpty(titleEd.getText().toString())) {
                    Toast.makeText(getContext(), getString(R.string.name_not_none), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(websiteEd.getText().toString())) {
                    Toast.makeText(getContext(), getString(R.string.url_not_none), Toast.LENGTH_LONG).show();
                } else {
                    modifyBook.setTitle(titleEd.getText().toString());
                    modifyBook.setUrl(websiteEd.getText().toString());
                    bookmarkManager.editBookmark(oldBook, modifyBook);
                    switchMode(4, 0);
                }

                break;
        }
    }

    /**
     * 更新删除、修改以及完成按钮
     */
    private void updateModeButtons(int num) {
        // Availability for each selection value: 0 leaves only done active; 1 and 3 enable all
        // three labels; 2, 4 and 5 enable delete and done but not modify. Any other value changes
        // nothing.
        switch (num) {
            case 0:
                deleteTv.setAvailable(false);
                modifyTv.setAvailable(false);
                doneTv.setAvailable(true);
                break;
            case 1:
                deleteTv.setAvailable(true);
                modifyTv.setAvailable(true);
                doneTv.setAvailable(true);
                break;
            case 2:
                deleteTv.setAvailable(true);
                modifyTv.setAvailable(false);
                doneTv.setAvailable(true);
                break;
            case 3:
                deleteTv.setAvailable(true);
                modifyTv.setAvailable(true);
                doneTv.setAvailable(true);
                break;
            case 4:
                deleteTv.setAvailable(true);
                modifyTv.setAvailable(false);
                doneTv.setAvailable(true);
                break;
            case 5:
                deleteTv.setAvailable(true);
                modifyTv.setAvailable(false);
                doneTv.setAvailable(true);
                break;
        }
    }

    /**
     * 切换选择模式
     */
    private void switchMode(int oldMode, int newMode) {
        // The transitions 0→1, 1→0, 1→4, 2→0 and 4→0 have branches. Leaving a folder (mode 2)
        // shows the root list again.
        selectionMode = newMode;
        // selectionMode already holds the new value here. The branch is chosen by oldMode, and
        // only oldMode 1 also checks newMode; for example, switchMode(1, 4) opens the edit panel
        // while switchMode(1, 0) leaves selection.
        if (oldMode == 2) {
            setBookmarkItems(bookmarkManager.getBookmarksFromFolder(null, true));
        } else if (oldMode == 0) {
            // Entering selection: the adapter shows selection state, the right button hides, the
            // bottom bar slides in, and updateModeButtons(0) leaves only done active until
            // something is selected.
            bookmarkAdapter.setSelectionMode(1);
            leftBtn.setImageResource(R.drawable.m_icon_unselect);
            rightBtn.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            bottomView.startAnimation(bottomSlideIn);

            updateModeButtons(0);
        } else if (oldMode == 1) {
            if (newMode == 0) {
                bookmarkAdapter.setSelectionMode(0);
                setBookmarkItems(bookmarkManager.getBookmarksFromFolder(null, true));
                leftBtn.setImageResource(R.drawable.m_ic_back);
                rightBtn.setImageResource(R.drawable.m_ic_edit);
                rightBtn.setVisibility(View.VISIBLE);
                // bottomView stays visible until bottomSlideOut ends; its listener in
                // initAnimations hides it then.
                bottomView.startAnimation(bottomSlideOut);
            } else if (newMode == 4) {
                bookmarkModifyView.setVisibility(View.VISIBLE);
                bookmarkModifyView.startAnimation(slideInAnim);
                titleEd.setText(getSelectedBookmarks().get(0).getTitle());
                websiteEd.setText(getSelectedBookmarks().get(0).getUrl());
            }
        } else if (oldMode == 4) {
            // Leaving the edit panel resets the adapter, reloads the root items and hides the
            // keyboard. The panel itself is hidden when slideOutAnim ends, while bottomView is
            // hidden at once.
            bookmarkAdapter.setSelectionMode(0);
            setBookmarkItems(bookmarkManager.getBookmarksFromFolder(null, true));

            leftBtn.setImageResource(R.drawable.m_ic_back);
            rightBtn.setImageResource(R.drawable.m_ic_edit);
            rightBtn.setVisibility(View.VISIBLE);
            bookmarkModifyView.startAnimation(slideOutAnim);

            bottomView.setVisibility(View.GONE);

            hideKeyboard();
        }
    }

    /**
     * 设置书签item填充
     *
     * @param bookmarkList 数据集合
     */
    private void setBookmarkItems(List<HistoryItem> bookmarkList) {
        // Refills the shared list in place and notifies the adapter, then installs fresh click and
        // selection listeners on every call.
        bookmarkItems.clear();
        bookmarkItems.addAll(bookmarkList);
        bookmarkAdapter.notifyDataSetChanged();
        bookmarkAdapter.setItemClickListener(new BookmarkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HistoryItem bookmark = bookmarkItems.get(position);
                // Tapping a folder sets mode 2 directly, without switchMode, and loads that
                // folder's contents by its title through this same method. Tapping a bookmark
                // opens it through the controller.
                if (bookmark.isFolder()) {
                    selectionMode = 2;
                    setBookmarkItems(bookmarkManager.getBookmarksFromFolder(bookmark.getTitle(), true));
                } else {
                    browserCallback.openBookmark(bookmark);
                }

            }
        });

        bookmarkAdapter.setSelectionListener(new BookmarkAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(int selection, boolean allSelected) {
                // Forwards the adapter's selection value to the action labels and mirrors the
                // all-selected state in the left icon.
                updateModeButtons(selection);
                if (allSelected) {
                    leftBtn.setImageResource(R.drawable.m_icon_select);
                } else {
                    leftBtn.setImageResource(R.drawable.m_icon_unselect);
                }
            }
        });
    }

    /**
     * 加载书签adapter
     *
     * @return 加载动作
     */
    private Single<BookmarkAdapter> loadBookmarks() {
        return Single.create(new SingleAction<BookmarkAdapter>() {
            @Override
            public void onSubscribe(SingleSubscriber<BookmarkAdapter> emitter) {
                // If the fragment is detached, no adapter is created or emitted, but
                // emitter.onComplete() still runs.
                if (getContext() != null) {
                    // The adapter is built over bookmarkItems before the list is filled, so
                    // setBookmarkItems can notify it. The same adapter object is then emitted for
                    // the main thread.
                    bookmarkAdapter = new BookmarkAdapter(bookmarkItems);
                    setBookmarkItems(bookmarkManager.getBookmarksFromFolder(null, true));
                    emitter.onItem(bookmarkAdapter);
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * 删除确认监听
     */
    private DeletePopupWindow.DeleteCallback deleteConfirmListener = new DeletePopupWindow.DeleteCallback() {
        @Override
        public void onConfirm(boolean isDelete) {
            if (isDelete) {
                // Deletion happens only on confirm, but either answer leaves selection mode
                // through switchMode(1, 0), which reloads the root list so removed bookmarks
                // disappear.
                bookmarkManager.deleteBookmarks(getSelectedBookmarks());
            }
            switchMode(1, 0);
        }
    };

    /**
     * 获取已被选中的书签
     *
     * @return 已选择中的集合
     */
    private List<HistoryItem> getSelectedBookmarks() {
        // Walks the shared list in order, so element 0 is the first selected bookmark in list
        // order. With nothing selected it returns an empty list.
        List<HistoryItem> selectedBookmarks = new ArrayList<>();
        for (HistoryItem bookmark : bookmarkItems) {
            if (bookmark.isSelected()) {
                selectedBookmarks.add(bookmark);
            }
        }
        return selectedBookmarks;
    }

    private void initAnimations() {
        // The slide-out listeners hide the modify panel and the bottom bar only when their
        // animations end, so the views stay visible during the exit animation.
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right);

        bottomSlideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_from_bottom);
        bottomSlideOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bookmarkModifyView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottomSlideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the title field's window token to close the soft keyboard after editing.
        imm.hideSoftInputFromWindow(titleEd.getWindowToken(), 0);
    }
}
