/*
 * Shows every open tab as a titled thumbnail in a multi-window view, which must be hosted by an
 * activity implementing UIController. onCreateView binds the views, takes the tab model from that
 * activity, and routes the view's close, scroll and select callbacks plus three toolbar buttons to
 * it. onResume empties the thumbnail cache and rebuilds the list. refreshWindows walks the tab
 * model by position, reusing cached bitmaps per TabView and capturing missing ones, then hands
 * titles, icons and the current index to the view.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.activity.TabsManager;
import acr.browser.lightning.controller.UIController;
import acr.browser.lightning.view.TabView;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.TitledIcon;
import com.jalmerix.milierbrowser.view.MultiWindowView;
import com.jalmerix.milierbrowser.view.componet.WindowIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiWindowFragment extends Fragment implements View.OnClickListener {
    public MultiWindowFragment() {
    }

    @Bind(R.id.multi_window_view)
    MultiWindowView multiWindowView;

    @Bind(R.id.window_indicator)
    WindowIndicator windowIndicator;

    @Bind(R.id.back_img)
    ImageView backImg;

    @Bind(R.id.add_window_img)
    ImageView addWindowImg;

    @Bind(R.id.delete_window_img)
    ImageView deleteWindowImg;

    UIController browserActivity;

    TabsManager tabsManager;

    /**
     * Bitmap per TabView object, filled lazily by refreshWindows; entries are found by tab
     * reference, not by position.
     */
    HashMap<TabView, Bitmap> thumbnailCache = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_window, null);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the hosting activity is not a UIController.
        browserActivity = (UIController) getActivity();
        tabsManager = browserActivity.getTabModel();
        multiWindowView.setActionCallback(new MultiWindowView.WindowActionCallback() {
            @Override
            public void onWindowClosed(int index) {
                // Closing the last tab opens a new tab before deleting index 0, so the count goes
                // 1 to 2 to 1 instead of reaching 0. The window list is then closed rather than
                // refreshed.
                if(tabsManager.size() <= 1) {
                    browserActivity.newTab();
                    browserActivity.deleteTab(0);
                    browserActivity.closeMultiWindow();
                } else {
                    browserActivity.deleteTab(index);
                    refreshWindows();
                }
            }

            @Override
            public void onWindowsScrolled(int position, int windowCount) {
                windowIndicator.setPosition(position, windowCount);
            }

            @Override
            public void onWindowSelected(int index) {
                browserActivity.showTab(index);
            }
        });

        backImg.setOnClickListener(this);
        addWindowImg.setOnClickListener(this);
        deleteWindowImg.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                browserActivity.closeMultiWindow();
                break;
            case R.id.add_window_img:
                browserActivity.newTab();
                break;
            case R.id.delete_window_img:
                // Same last-tab rule as onWindowClosed, but the tab removed is the current one
                // rather than a tapped index.
                if(tabsManager.size() <= 1) {
                    browserActivity.newTab();
                    browserActivity.deleteTab(0);
                    browserActivity.closeMultiWindow();
                } else {
                    browserActivity.deleteTab(tabsManager.getCurrentIndex());
                    refreshWindows();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptied before the rebuild so each tab is captured afresh whenever the fragment resumes.
        // Refreshes triggered by deletes keep reusing the cached shots.
        thumbnailCache.clear();
        refreshWindows();
    }

    private void refreshWindows() {
        List<TitledIcon> windows = new ArrayList<>();
        for(int i = 0; i < tabsManager.size(); i ++) {
            TitledIcon item = new TitledIcon();
            // A cache hit reuses the earlier bitmap. A miss captures the tab's view now and stores
            // the result, which may be null when no drawing cache could be built; that null is
            // then reused as a hit.
            if(thumbnailCache.containsKey(tabsManager.getTabAtPosition(i))) {
                item.icon = thumbnailCache.get(tabsManager.getTabAtPosition(i));
            } else {
                item.icon =
                    captureBitmap(tabsManager.getTabAtPosition(i).getView());
                thumbnailCache.put(tabsManager.getTabAtPosition(i), item.icon);
            }

            item.title = tabsManager.getTabAtPosition(i).getTitle();
            windows.add(item);
        }
        multiWindowView.updateWindows(windows, tabsManager.getCurrentIndex());
    }

    /**
     * Copies what the view currently draws into a new bitmap through its drawing cache, then puts
     * back the view's caching flag and cache background colour. Returns null when the cache cannot
     * be built.
     */
    private Bitmap captureBitmap(View view) {
        // Focus and pressed states are cleared first so their highlight does not appear in the
        // snapshot.
        view.clearFocus();
        view.setPressed(false);

        final boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        final int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background colour is dropped so buildDrawingCache renders
        // again with background 0.
        if (color != 0) {
            view.destroyDrawingCache();
        }

        view.buildDrawingCache();
        final Bitmap cacheBitmap = view.getDrawingCache();
        // No cache could be built, so the caller gets null and the view its own settings back.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The copy survives destroyDrawingCache below, which releases the cache bitmap itself.
        final Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

}
