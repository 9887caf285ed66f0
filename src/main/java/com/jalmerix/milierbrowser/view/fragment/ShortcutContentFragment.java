/*
 * Lists either history or bookmarks in a RecyclerView, chosen by contentType: 0 for history, 1
 * (the default) for bookmarks. onCreate has the app component inject the databases and the event
 * bus. onCreateView queries the chosen source, builds a fresh adapter with the stored shortcut
 * list and registers on the bus, so each Token event refreshes the adapter; onDestroyView
 * unregisters. setContentType and setShortcuts take effect only if called before the view is
 * created, and changes the adapter reports are passed on to the content listener.
 */
package com.jalmerix.milierbrowser.view.fragment;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryDatabase;
import acr.browser.lightning.database.HistoryItem;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.adapter.ShortcutAdapter2;
import com.jalmerix.milierbrowser.holder.Tokens.Token;
import com.jalmerix.milierbrowser.model.ShortcutItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ShortcutContentFragment extends Fragment {
    public interface OnContentChangedListener {
        void onContentChanged();
    }

    HistoryDatabase historyManager;

    BookmarkManager bookmarkManager;

    @Bind(R.id.content_rcv)
    RecyclerView contentRcv;

    private ShortcutAdapter2 shortcutAdapter;

    private List<ShortcutItem> shortcuts;

    private List<HistoryItem> entries = new ArrayList<>();

    /**
     * Any value other than 0 or 1 leaves entries as the list from the previous view, or as the
     * initial empty list.
     */
    private int contentType = 1;

    public void setContentType(final int contentType) {
        this.contentType = contentType;
    }

    private OnContentChangedListener contentListener;

    public void setContentListener(OnContentChangedListener contentListener) {
        this.contentListener = contentListener;
    }

    private void setupRecycler() {
        switch (contentType) {
            case 0:
                entries = historyManager.getHistoryItems();
                break;
            case 1:
                entries = bookmarkManager.getBookmarks(true);
                break;
        }

        // Each created view gets an adapter on the list just queried, so a recreated view shows
        // the bookmarks or history as they are now.
        shortcutAdapter = new ShortcutAdapter2(entries);
        // Receives whatever setShortcuts stored before the view was created, which may be null.
        shortcutAdapter.setShortcuts(shortcuts);

        shortcutAdapter.setListener(new ShortcutAdapter2.ShortcutChangeListener() {
            @Override
            public void onShortcutChanged() {
                // With no listener set, changes the adapter reports are dropped.
                if (contentListener != null) {
                    contentListener.onContentChanged();
                }
            }
        });
        contentRcv.setAdapter(shortcutAdapter);
        contentRcv.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    public void setShortcuts(List<ShortcutItem> shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView queries historyManager and
        // bookmarkManager and registers on eventBus.
        BrowserApp.getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_shortcut_custom_content_fragment, null);
        ButterKnife.bind(this, view);
        setupRecycler();
        // Paired with eventBus.unregister in onDestroyView, once per created view.
        eventBus.register(busSubscriber);
        return view;
    }

    Bus eventBus;

    private final Object busSubscriber = new Object() {
        @Subscribe
        public void onShortcutsChanged(Token token) {
            // Refreshes the current adapter in place without querying the databases again.
            shortcutAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventBus.unregister(busSubscriber);
    }
}
