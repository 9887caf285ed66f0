/*
 * Checks ShortcutUtils on lists of ten slots, each with a state digit: 0 a filled shortcut, 1 the
 * single add slot after them, 2 a blank. Filling, adding and removing must keep that shape, and a
 * full list refuses another entry with a toast. toJson turns bookmarks into a JSON array with href
 * and title, plus either a cached icon path or a capital letter.
 */
package com.jalmerix.milierbrowser.util;

import acr.browser.lightning.database.HistoryItem;

import android.content.Context;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.ShortcutItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ShortcutUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<HistoryItem> bookmarks(int count) {
        List<HistoryItem> bookmarks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            bookmarks.add(new HistoryItem("https://site" + i + ".example/", "Site " + i));
        }
        return bookmarks;
    }

    /**
     * Joins the state digits so a whole list can be compared as one string.
     */
    private static String states(List<ShortcutItem> shortcuts) {
        StringBuilder states = new StringBuilder();
        for (ShortcutItem item : shortcuts) {
            states.append(item.getState());
        }
        return states.toString();
    }

    @Test
    public void slotsKeepOneFirstEmptySlotAndTenSlots() {
        List<ShortcutItem> shortcuts = new ArrayList<>();
        ShortcutUtils.fillShortcuts(shortcuts, bookmarks(3));
        // Three bookmarks give three filled slots, one add slot and six blanks.
        assertEquals("0001222222", states(shortcuts));

        // The new shortcut takes the add slot at index 3, and the next slot becomes the add slot.
        ShortcutUtils.addShortcut(shortcuts, new HistoryItem("https://new.example/", "New"), context);
        assertEquals("0000122222", states(shortcuts));
        assertEquals("New", shortcuts.get(3).getBookmark().getTitle());

        // Removing index 0 shifts the rest down, so Site 1 comes first and the add slot returns to
        // index 3.
        ShortcutUtils.removeShortcut(shortcuts, 0);
        assertEquals("0001222222", states(shortcuts));
        assertEquals("Site 1", shortcuts.get(0).getBookmark().getTitle());

        List<ShortcutItem> full = new ArrayList<>();
        ShortcutUtils.fillShortcuts(full, bookmarks(10));
        // No toast has been shown yet, so the next check can only see the one raised by the full
        // list.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Ten filled slots leave no add slot. The add is refused with shortcut_over_load and the
        // list is unchanged.
        ShortcutUtils.addShortcut(full, new HistoryItem("https://new.example/", "New"), context);
        assertEquals(context.getString(R.string.shortcut_over_load), ShadowToast.getTextOfLatestToast());
        assertEquals("0000000000", states(full));
        // Emptying the last filled slot turns it into the add slot.
        ShortcutUtils.removeShortcut(full, 9);
        assertEquals("0000000001", states(full));
    }

    @Test
    public void jsonGivesTheCachedIconOrTheCapital() throws Exception {
        // The cached icon is named by the host's String hashCode plus .png in the cache dir. An
        // empty file there is enough for toJson to link it.
        File icon = new File(context.getCacheDir(), "icons.example".hashCode() + ".png");
        assertFalse(icon.exists());
        icon.createNewFile();
        List<HistoryItem> shortcuts = Arrays.asList(
                new HistoryItem("https://www.google.com.br/", "Google"),
                new HistoryItem("https://icons.example/page", "Has \"icon\""),
                new HistoryItem("https://plain.example/", "plain"),
                new HistoryItem("no address", "Words"),
                new HistoryItem("https://untitled.example/", ""));

        JSONArray json = new JSONArray(ShortcutUtils.toJson(context, shortcuts));

        assertEquals(5, json.length());
        // No icon file exists for this host, so it gets a capital G and no icon key.
        JSONObject google = json.getJSONObject(0);
        assertEquals("G", google.getString("capital"));
        assertFalse(google.has("icon"));
        assertEquals("https://www.google.com.br/", google.getString("href"));
        assertEquals("file://" + icon.getPath(), json.getJSONObject(1).getString("icon"));
        // Double quotes are dropped from the title, while href keeps the full URL with its path.
        assertEquals("Has icon", json.getJSONObject(1).getString("title"));
        assertEquals("https://icons.example/page", json.getJSONObject(1).getString("href"));
        // The capital keeps the title's case: plain gives p. Words still gets W although its
        // address has no host.
        assertEquals("p", json.getJSONObject(2).getString("capital"));
        assertEquals("W", json.getJSONObject(3).getString("capital"));
        assertEquals("no address", json.getJSONObject(3).getString("href"));
        // An empty title yields an empty capital and an empty title instead of failing.
        assertEquals("", json.getJSONObject(4).getString("capital"));
        assertEquals("", json.getJSONObject(4).getString("title"));
    }
}
