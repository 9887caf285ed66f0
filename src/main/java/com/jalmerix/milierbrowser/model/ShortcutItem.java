/*
 * Pairs a history entry with an int state. The shortcut adapter counts only state 0 as an active
 * shortcut, and new items start at 2.
 */
package com.jalmerix.milierbrowser.model;

import acr.browser.lightning.database.HistoryItem;

public class ShortcutItem {

    private HistoryItem bookmark;
    private int state = 2;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBookmark(HistoryItem bookmark) {
        this.bookmark = bookmark;
    }

    public HistoryItem getBookmark() {
        return bookmark;
    }
}
