/*
 * Manages a grid of 10 shortcut slots held as ShortcutItem objects, where state 0 marks a filled
 * slot and any other state an empty one; fillShortcuts gives the first empty slot state 1 and the
 * rest state 2. When the list starts with 10 entries and filled slots first, addShortcut and
 * removeShortcut keep it that way. persistShortcuts saves only the filled bookmarks through
 * ShortcutStore, and toJson renders bookmarks as a JSON array with an icon or an initial letter
 * per entry.
 */
package com.jalmerix.milierbrowser.util;

import acr.browser.lightning.database.HistoryItem;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.download.ShortcutStore;
import com.jalmerix.milierbrowser.model.ShortcutItem;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShortcutUtils {
    /**
     * Produces a JSON fragment without braces. An empty title gives an empty capital.
     */
    private static String buildIconJson(Context context, String url, String title) {
        StringBuilder builder = new StringBuilder();
        //icon
        Uri uri = Uri.parse(url);
        if (uri.getHost() != null && uri.getScheme() != null) {
            // Links from the default list always get a letter, never a cached icon.
            if (isDefaultUrl(uri)) {
                builder.append("\"capital\":" + JSONObject.quote(title.substring(0, Math.min(1, title.length()))));
            } else {
                File dir = context.getCacheDir();
                // The icon is looked up in the cache dir under the hash code of the host, e.g. a
                // host whose hashCode is 42 maps to 42.png; if that file is missing, the first
                // letter of the title is used instead.
                File icon = new File(dir, uri.getHost().hashCode() + ".png");
                if (icon.exists()) {
                    builder.append("\"icon\":\"file://" + icon.getPath() + "\"");
                } else {
                    builder.append("\"capital\":" + JSONObject.quote(title.substring(0, Math.min(1, title.length()))));
                }
            }
        } else {
            builder.append("\"capital\":" + JSONObject.quote(title.substring(0, Math.min(1, title.length()))));
        }
        return  builder.toString();
    }

    public static String toJson(Context context, List<HistoryItem> shortcuts) {
        StringBuilder builder = new StringBuilder();

        builder.append("[");

        for (int i=0;i<shortcuts.size();i++) {
            //start
            builder.append("{");

            //icon
            builder.append(ShortcutUtils.buildIconJson(context, shortcuts.get(i).getUrl(), shortcuts.get(i).getTitle()));

            builder.append(",");

            //href
            builder.append("\"href\":\"" + shortcuts.get(i).getUrl() + "\"");

            //title
            builder.append(",");
            // Double quotes are removed from the title; a backslash or control character in it is
            // escaped.
            builder.append("\"title\":" + JSONObject.quote(shortcuts.get(i).getTitle().replace("\"", "")));

            //end
            builder.append("}");

            // A comma separates entries but none follows the last; an empty list gives [].
            if (i != shortcuts.size() - 1) {
                builder.append(",");
            }
        }

        builder.append("]");

        return builder.toString();
    }

    private static List<HistoryItem> getFilledShortcuts(List<ShortcutItem> shortcuts) {
        List<HistoryItem> filledShortcuts = new ArrayList<>();
        for (ShortcutItem shortcut : shortcuts) {
            // Keeps filled slots only, in list order, so empty slots are never saved.
            if (shortcut.getState() == 0) {
                filledShortcuts.add(shortcut.getBookmark());
            }
        }
        return filledShortcuts;
    }

    public static void persistShortcuts(ShortcutStore shortcutStore, List<ShortcutItem> shortcuts) {
        shortcutStore.saveShortcuts(getFilledShortcuts(shortcuts));
    }


    public static void removeShortcut(List<ShortcutItem> shortcuts, int index) {
        int state;
        ShortcutItem emptyShortcut = new ShortcutItem();
        // With all 10 slots filled, removing index 3 shifts slots 4 to 9 left and appends an empty
        // slot with state 1 at index 9; otherwise the appended slot gets state 2, because an empty
        // slot already exists.
        if (findFirstEmptySlot(shortcuts) == 10) { // no slot was empty, so this becomes the first empty slot
            state = 1;
        }else {
            state = 2;
        }
        emptyShortcut.setState(state);

        shortcuts.remove(index);

        shortcuts.add(emptyShortcut);
    }

    public static void addShortcut(List<ShortcutItem> shortcuts, HistoryItem bookmark, Context context) {
        int firstEmptySlot = findFirstEmptySlot(shortcuts);
        // With no empty slot the bookmark is dropped and only a toast is shown.
        if (firstEmptySlot == 10) {
            Toast.makeText(context, context.getString(R.string.shortcut_over_load), Toast.LENGTH_LONG).show();
        }else {
            ShortcutItem shortcutItem = new ShortcutItem();
            shortcutItem.setState(0);
            shortcutItem.setBookmark(bookmark);
            // Expects exactly 10 entries: the insert makes 11 and remove(10) drops the last one,
            // which is empty when filled slots come first. Example: with slots 0 to 6 filled and 7
            // to 9 empty, the bookmark goes to 7, the old slot 7 moves to 8, and the slot pushed
            // to index 10 is removed.
            shortcuts.add(firstEmptySlot, shortcutItem);
            shortcuts.remove(10);
        }
    }

    public static void fillShortcuts(List<ShortcutItem> shortcuts, List<HistoryItem> bookmarks) {
        shortcuts.clear();
        for (HistoryItem b : bookmarks) {
            ShortcutItem shortcutItem = new ShortcutItem();
            shortcutItem.setState(0);
            shortcutItem.setBookmark(b);
            shortcuts.add(shortcutItem);
        }
        // With more than 10 bookmarks this loop does not run, so the list ends longer than 10 and
        // has no empty slot.
        for (int i = 0; i < 10 - bookmarks.size(); i++) {
            ShortcutItem item = new ShortcutItem();
            if (i == 0) {
                item.setState(1);
            }else {
                item.setState(2);
            }
            shortcuts.add(item);
        }
    }

    private static boolean isDefaultUrl(Uri uri) {
        for (int i=0;i<DefaultShortcuts.urls.length;i++) {
            // Exact string match against uri.toString(), so a missing or extra trailing slash
            // counts as different.
            if (DefaultShortcuts.urls[i].equals(uri.toString())) {
                return true;
            }
        }
        return false;
    }

    // index of the first slot that holds no shortcut, or 10 when all slots are filled
    private static int findFirstEmptySlot(List<ShortcutItem> shortcuts) {
        for (int j = 0; j < shortcuts.size(); j++) {
            if (shortcuts.get(j).getState() != 0) {
                return j;
            }
        }
        // 10 is returned even when the list is shorter than 10 and fully filled.
        return 10;
    }
}
