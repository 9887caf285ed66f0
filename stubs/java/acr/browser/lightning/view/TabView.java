// Stand-in for the browser core's tab (not in this repo): one WebView and what it shows.
package acr.browser.lightning.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TabView {

    private final WebView webView;

    public TabView(Context context) {
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        String title = webView.getTitle();
        return title == null || title.isEmpty() ? getUrl() : title;
    }
}
