// Stand-in for the browser core's main activity (not in this repo): the host of the app's
// screens. It keeps a WebView per tab, records visits, shows the app's fragments over the page
// and is the listener of the app's browser menu. A download started in a tab goes to Android's
// DownloadManager and into the download history. Settings are the core's own screen and are only
// logged here.
package acr.browser.lightning.activity;

import acr.browser.lightning.controller.UIController;
import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryDatabase;
import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.interfaces.BackPressHandler;
import acr.browser.lightning.view.TabView;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.DownloadItem;
import com.jalmerix.milierbrowser.view.JalmerixBrowserPopupWindow;
import com.jalmerix.milierbrowser.view.activity.DownloaderActivity;
import com.jalmerix.milierbrowser.view.fragment.HistoryFragment;
import com.jalmerix.milierbrowser.view.fragment.JalmerixBookmarksFragment;
import com.jalmerix.milierbrowser.view.fragment.MultiWindowFragment;
import com.jalmerix.milierbrowser.view.fragment.SearchbarFragment;

public class BrowserActivity extends AppCompatActivity
        implements UIController, JalmerixBrowserPopupWindow.MenuActionListener, View.OnClickListener {

    public static final String START_PAGE = "file:///android_asset/html/index.html";
    private static final String SEARCH_URL = "https://duckduckgo.com/?q=";

    private final TabsManager tabsManager = new TabsManager();
    private HistoryDatabase historyDatabase;
    private BookmarkManager bookmarkManager;
    private com.jalmerix.milierbrowser.download.HistoryDatabase downloadHistory;
    private FrameLayout tabContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        historyDatabase = new HistoryDatabase(this);
        bookmarkManager = new BookmarkManager(this);
        downloadHistory = new com.jalmerix.milierbrowser.download.HistoryDatabase(this);
        tabContainer = (FrameLayout) findViewById(R.id.tab_container);
        findViewById(R.id.search_bar_btn).setOnClickListener(this);
        findViewById(R.id.tabs_btn).setOnClickListener(this);
        findViewById(R.id.menu_btn).setOnClickListener(this);
        newTab();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_bar_btn:
                showFragment(new SearchbarFragment());
                break;
            case R.id.tabs_btn:
                showFragment(new MultiWindowFragment());
                break;
            case R.id.menu_btn:
                new JalmerixBrowserPopupWindow(this, this).showAtLocation(
                        (View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitNow();
    }

    private Fragment shownFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Puts the current tab's WebView on screen. */
    private void showCurrentTab() {
        tabContainer.removeAllViews();
        tabContainer.addView(tabsManager.getCurrentTab().getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void loadPage(String url) {
        tabsManager.getCurrentTab().loadUrl(url);
        historyDatabase.visitHistoryItem(url, url);
        closeFragment();
    }

    @Override
    public TabsManager getTabModel() {
        return tabsManager;
    }

    @Override
    public void newTab() {
        TabView tab = new TabView(this);
        ((WebView) tab.getView()).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (view.getUrl() != null && !START_PAGE.equals(view.getUrl())) {
                    historyDatabase.visitHistoryItem(view.getUrl(), title);
                }
            }
        });
        ((WebView) tab.getView()).setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                download(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType);
            }
        });
        tabsManager.addTab(tab);
        tab.loadUrl(START_PAGE);
        showCurrentTab();
        closeFragment();
    }

    /** Hands the file to DownloadManager and records it; the time it started goes in totalSize. */
    private void download(String url, String fileName, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadItem item = new DownloadItem();
        item.setUrl(url);
        item.setTitle(fileName);
        item.setStatus(0);
        item.setDownloadId(((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request));
        item.setMimeType(mimeType);
        item.setFileName(fileName);
        item.setTotalSize(System.currentTimeMillis());
        downloadHistory.addItem(item);
    }

    @Override
    public void deleteTab(int position) {
        ((WebView) tabsManager.removeTab(position).getView()).destroy();
        if (tabsManager.size() > 0) {
            showCurrentTab();
        }
    }

    @Override
    public void showTab(int position) {
        tabsManager.setCurrentIndex(position);
        showCurrentTab();
        closeMultiWindow();
    }

    @Override
    public void closeMultiWindow() {
        closeFragment();
    }

    @Override
    public void closeFragment() {
        Fragment fragment = shownFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }

    @Override
    public void openUrl(String url) {
        loadPage(url);
    }

    @Override
    public void openBookmark(HistoryItem bookmark) {
        loadPage(bookmark.getUrl());
    }

    /** A text with a scheme, or a dotted text without spaces, is an address; any other is searched. */
    @Override
    public void search(String text) {
        String query = text.trim();
        if (query.contains("://")) {
            loadPage(query);
        } else if (query.contains(".") && !query.contains(" ")) {
            loadPage("http://" + query);
        } else {
            loadPage(SEARCH_URL + Uri.encode(query));
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = shownFragment();
        if (fragment instanceof BackPressHandler) {
            ((BackPressHandler) fragment).onBackPressed();
        } else if (fragment != null) {
            closeFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBookmarkClick() {
        showFragment(new JalmerixBookmarksFragment());
    }

    @Override
    public void onAddBookmarkClick() {
        TabView tab = tabsManager.getCurrentTab();
        bookmarkManager.addBookmark(new HistoryItem(tab.getUrl(), tab.getTitle()));
    }

    @Override
    public void onHistoryClick() {
        showFragment(new HistoryFragment());
    }

    @Override
    public void onRefreshClick() {
        tabsManager.getCurrentTab().reload();
    }

    @Override
    public void onDownloadClick() {
        startActivity(new Intent(this, DownloaderActivity.class));
    }

    @Override
    public void onSettingsClick() {
        Log.i("BrowserActivity", "settings: the browser core's own screen, not part of this stand-in");
    }
}
