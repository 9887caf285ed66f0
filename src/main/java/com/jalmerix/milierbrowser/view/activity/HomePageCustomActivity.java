/*
 * Screen for arranging home-page shortcuts. A five-column grid shows the shortcut list loaded from
 * the injected ShortcutStore. Two tabbed ShortcutContentFragment pages, bookmarks and history,
 * receive the same list object and call back so the grid redraws. Long-pressing enters mode 1, and
 * tapping an item in mode 0 opens the title/URL form in mode 2, either for that position or for a
 * new entry when the position is -1. OK validates both fields, then appends or overwrites. The
 * list is written back to the store when the status button or back is pressed.
 */
package com.jalmerix.milierbrowser.view.activity;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.database.HistoryItem;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.adapter.ShortcutAdapter;
import com.jalmerix.milierbrowser.adapter.TabPagerAdapter;
import com.jalmerix.milierbrowser.download.ShortcutStore;
import com.jalmerix.milierbrowser.model.ShortcutItem;
import com.jalmerix.milierbrowser.util.ShortcutUtils;
import com.jalmerix.milierbrowser.view.componet.FullyGridLayoutManager;
import com.jalmerix.milierbrowser.view.fragment.ShortcutContentFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePageCustomActivity extends BaseActivity implements View.OnClickListener {

    ShortcutStore dataSource;

    @Bind(R.id.custom_shortcut_view)
    RecyclerView customShortcutView;
    @Bind(R.id.shortcut_tab_layout)
    TabLayout shortcutTabLayout;
    @Bind(R.id.shortcut_vp)
    ViewPager shortcutVp;
    @Bind(R.id.edit_view)
    View editView;
    @Bind(R.id.content_view)
    View contentView;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.title_ed)
    EditText titleEd;
    @Bind(R.id.url_ed)
    EditText urlEd;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.ok_tv)
    TextView okTv;

    /**
     * The same list object goes to the adapter and both fragments, and onClick edits it in place
     * before notifying the adapter.
     */
    List<ShortcutItem> shortcuts = new ArrayList<>();
    private ShortcutAdapter shortcutAdapter;
    /**
     * 0:正常; 1:编辑模式；2:修改；
     */
    private int editMode = 0;
    /**
     * Position being edited in mode 2, where -1 means a new shortcut is being added. It is read
     * only in the OK branch of onClick.
     */
    private int editIndex = -1;


    /**
     * Fragments call this when their content changes, and it only redraws the grid.
     */
    private ShortcutContentFragment.OnContentChangedListener contentListener = new ShortcutContentFragment.OnContentChangedListener() {
        @Override
        public void onContentChanged() {
            shortcutAdapter.notifyDataSetChanged();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_custom);
        // Views must be bound before the adapter, listeners and fragments below touch them.
        ButterKnife.bind(this);
        // Injection fills dataSource, which the next line reads, so this call must stay before
        // fillShortcuts.
        BrowserApp.getAppComponent().inject(this);
        ShortcutUtils.fillShortcuts(shortcuts, dataSource.getShortcuts());
        shortcutAdapter = new ShortcutAdapter(shortcuts);
        shortcutAdapter.setListener(new ShortcutAdapter.ShortcutListener() {
            @Override
            public void onLongPress() {
                // Long press acts only from mode 0 and is ignored in modes 1 and 2.
                if (editMode == 0) {
                    editMode = 1;
                    contentView.setVisibility(View.VISIBLE);
                    statusTv.setText(getString(R.string.exit_edit_mode));
                    shortcutAdapter.setMode(editMode);
                }
            }

            @Override
            public void onItemClick(int position) {
                // Taps open the form only from mode 0. They go straight to mode 2, hiding the
                // content and status views while the form is shown.
                if (editMode == 0) {
                    editMode = 2;
                    editView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    statusTv.setVisibility(View.GONE);
                    shortcutAdapter.setMode(editMode);
                    editIndex = position;
                    // A position of -1 makes the form start empty, so OK appends instead of
                    // overwriting.
                    if (position != -1) {
                        HistoryItem bookmark = shortcuts.get(position).getBookmark();
                        titleEd.setText(bookmark.getTitle());
                        urlEd.setText(bookmark.getUrl());
                    } else {
                        titleEd.setText("");
                        urlEd.setText("");
                    }
                    titleEd.requestFocus();
                    setKeyboardVisible(true);
                }
            }
        });
        customShortcutView.setAdapter(shortcutAdapter);
        // Five columns; FullyGridLayoutManager sizes the grid from its rows of items unless the
        // measure spec is exact.
        customShortcutView.setLayoutManager(new FullyGridLayoutManager(this, 5));
        List<Fragment> fragments = new ArrayList<>();
        final ShortcutContentFragment bookmarkFragment = new ShortcutContentFragment();
        final ShortcutContentFragment historyFragment = new ShortcutContentFragment();
        // Type 1 goes to the first page and type 0 to the second, matching the bookmarks and
        // history tab titles set at indexes 0 and 1 below.
        bookmarkFragment.setContentType(1);
        historyFragment.setContentType(0);
        bookmarkFragment.setContentListener(contentListener);
        historyFragment.setContentListener(contentListener);
        fragments.add(bookmarkFragment);
        fragments.add(historyFragment);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        shortcutVp.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per pager page, so getTabAt(0) and getTabAt(1) are
        // non-null only after this call.
        shortcutTabLayout.setupWithViewPager(shortcutVp);
        shortcutTabLayout.getTabAt(0).setText(getString(R.string.action_bookmarks));
        shortcutTabLayout.getTabAt(1).setText(getString(R.string.action_history));
        bookmarkFragment.setShortcuts(shortcuts);
        historyFragment.setShortcuts(shortcuts);

        statusTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
    }

    private void saveShortcuts() {
        // Writes the whole current list to the store; it is called from both the status button and
        // back.
        ShortcutUtils.persistShortcuts(dataSource, shortcuts);
    }

    /**
     * 显示或隐藏软键盘
     */
    private void setKeyboardVisible(boolean visible) {
        // Showing targets titleEd, which onItemClick focuses just before, and hiding uses that
        // field's window token.
        if (visible) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(titleEd, 0);
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(titleEd.getWindowToken(), 0);
        }
    }

    /**
     * Returns to mode 0 from either edit mode. The status button then reads finish, so a second
     * press closes the screen.
     */
    private void exitEditMode() {
        setKeyboardVisible(false);
        editMode = 0;
        shortcutAdapter.setMode(editMode);
        editView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.VISIBLE);
        statusTv.setText(getString(R.string.finish));
    }

    @Override
    public void onBackPressed() {
        // The list is saved on every back press, whether it leaves an edit mode or closes the
        // activity.
        saveShortcuts();
        if (editMode != 0) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In an edit mode this button leaves it, and in mode 0 it finishes the activity; the
            // list is saved in both cases.
            case R.id.status_tv:
                saveShortcuts();
                if (editMode != 0) {
                    exitEditMode();
                } else {
                    finish();
                }
                break;
            case R.id.cancel_tv:
                // Cancel leaves only mode 2, and the form text is dropped without changing the
                // list. In mode 1 it does nothing.
                if (editMode == 2) {
                    exitEditMode();
                }
                break;
            case R.id.ok_tv:
                // Both fields must be non-empty. On the first empty one a toast is shown and the
                // form stays open.
                if (TextUtils.isEmpty(titleEd.getText().toString())) {
                    Toast.makeText(this, getString(R.string.name_not_none), Toast.LENGTH_LONG).show();
                    break;
                }
                if (TextUtils.isEmpty(urlEd.getText().toString())) {
                    Toast.makeText(this, getString(R.string.url_not_none), Toast.LENGTH_LONG).show();
                    break;
                }
                // With editIndex -1 a new HistoryItem is appended through ShortcutUtils. Otherwise
                // the existing bookmark is changed in place; for example, editIndex 3 rewrites the
                // title and URL of shortcuts.get(3).
                if (editIndex == -1) {
                    HistoryItem bookmark = new HistoryItem();
                    bookmark.setUrl(urlEd.getText().toString());
                    bookmark.setTitle(titleEd.getText().toString());
                    ShortcutUtils.addShortcut(shortcuts, bookmark, this);
                } else {
                    shortcuts.get(editIndex).getBookmark().setTitle(titleEd.getText().toString());
                    shortcuts.get(editIndex).getBookmark().setUrl(urlEd.getText().toString());
                }
                // The list changed outside the adapter, so it must be told to redraw. Nothing is
                // persisted here; that waits for the status button or back.
                shortcutAdapter.notifyDataSetChanged();
                exitEditMode();
                break;
            default:
                break;
        }
    }
}
