// Stand-in for the browser core's tab list (not in this repo).
package acr.browser.lightning.activity;

import acr.browser.lightning.view.TabView;

import java.util.ArrayList;
import java.util.List;

public class TabsManager {

    private final List<TabView> tabs = new ArrayList<>();
    private int currentIndex = -1;

    public int size() {
        return tabs.size();
    }

    public TabView getTabAtPosition(int position) {
        return tabs.get(position);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public TabView getCurrentTab() {
        return currentIndex < 0 ? null : tabs.get(currentIndex);
    }

    public void addTab(TabView tab) {
        tabs.add(tab);
        currentIndex = tabs.size() - 1;
    }

    public void setCurrentIndex(int position) {
        currentIndex = position;
    }

    /** Removes the tab; the current index stays on the same tab, or moves to its neighbour. */
    public TabView removeTab(int position) {
        TabView tab = tabs.remove(position);
        if (currentIndex > position || currentIndex >= tabs.size()) {
            currentIndex--;
        }
        return tab;
    }
}
