// Stand-in for the browser core's controller (not in this repo): what the app's fragments ask of
// the browser activity that shows them.
package acr.browser.lightning.controller;

import acr.browser.lightning.activity.TabsManager;
import acr.browser.lightning.database.HistoryItem;

public interface UIController {
    TabsManager getTabModel();

    void newTab();

    void deleteTab(int position);

    void showTab(int position);

    void closeMultiWindow();

    void closeFragment();

    void openUrl(String url);

    void openBookmark(HistoryItem bookmark);

    void search(String text);
}
