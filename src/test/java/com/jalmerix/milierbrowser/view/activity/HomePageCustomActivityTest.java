/*
 * Checks the home page shortcut editor end to end: the default tiles, and editing and adding
 * through the title and URL form with its two validation toasts. It then turns a bookmark from the
 * Bookmarks tab into a shortcut, deletes tiles in edit mode, and checks the file written when the
 * activity finishes. A second activity reads that file back. Detaching and attaching its tab
 * fragment shows that the list is rebuilt from the bookmarks current at that moment.
 */
package com.jalmerix.milierbrowser.view.activity;

import acr.browser.lightning.database.BookmarkManager;
import acr.browser.lightning.database.HistoryItem;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handarui.toucan.R;
import com.handarui.toucan.Ui;
import com.jalmerix.milierbrowser.view.componet.StateImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageCustomActivityTest {

    /**
     * Collects the non-empty titles among the first ten tile positions; ten is more than the seven
     * tiles any step here shows.
     */
    private static List<String> titles(HomePageCustomActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String title = Ui.text(Ui.row(activity.customShortcutView, i), R.id.title_tv);
            if (!title.isEmpty()) {
                titles.add(title);
            }
        }
        return titles;
    }

    /**
     * Fills and submits the form, then returns the latest toast, which holds the validation
     * message when a field is empty.
     */
    private static String ok(HomePageCustomActivity activity, String title, String url) {
        activity.titleEd.setText(title);
        activity.urlEd.setText(url);
        activity.okTv.performClick();
        Ui.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The first fragment is the Bookmarks tab; a row's state image reports whether that bookmark
     * is already a shortcut.
     */
    private static boolean marked(HomePageCustomActivity activity, int row) {
        Fragment bookmarks = activity.getSupportFragmentManager().getFragments().get(0);
        View item = Ui.row((RecyclerView) bookmarks.getView(), row);
        return ((StateImageView) item.findViewById(R.id.item_state_img)).getStatus();
    }

    @Test
    public void editsTheShortcutsAndSavesThem() throws Exception {
        // Stored before the activity starts, so the Bookmarks tab lists it from its first load.
        new BookmarkManager(RuntimeEnvironment.getApplication())
                .addBookmark(new HistoryItem("https://news.example/", "News"));
        HomePageCustomActivity activity = Robolectric.buildActivity(HomePageCustomActivity.class).setup().get();
        assertEquals(Arrays.asList("Google", "Facebook", "Youtube", "Amazon", "Futebol", "Custom"), titles(activity));
        assertFalse(marked(activity, 0));

        // edit Google in place; Cancel leaves the next form without change
        Ui.row(activity.customShortcutView, 0).performClick();
        assertEquals("https://www.google.com.br/", activity.urlEd.getText().toString());
        // Only the title changes, so the tile stays first and is later saved as Search.
        ok(activity, "Search", "https://www.google.com.br/");
        Ui.row(activity.customShortcutView, 1).performClick();
        activity.titleEd.setText("changed");
        // Cancel must discard the edit, and Facebook still appears unchanged in the list checked
        // below.
        activity.cancelTv.performClick();
        Ui.settle();

        // add through the custom tile
        Ui.row(activity.customShortcutView, 5).performClick();
        // Tile 5 is the Custom tile. The form refuses an empty name first, then an empty URL, and
        // a valid entry is inserted just before Custom.
        assertEquals(activity.getString(R.string.name_not_none), ok(activity, "", ""));
        assertEquals(activity.getString(R.string.url_not_none), ok(activity, "Wiki", ""));
        ok(activity, "Wiki", "https://wiki.example/");
        assertEquals(Arrays.asList("Search", "Facebook", "Youtube", "Amazon", "Futebol", "Wiki", "Custom"),
                titles(activity));

        // a bookmark tapped in the Bookmarks tab becomes a shortcut, and is marked
        Fragment bookmarks = activity.getSupportFragmentManager().getFragments().get(0);
        Ui.row((RecyclerView) bookmarks.getView(), 0).performClick();
        Ui.settle();
        assertTrue(marked(activity, 0));
        // The new shortcut lands in slot 6, after Wiki and before Custom.
        assertEquals("News", titles(activity).get(6));

        // edit mode: deleting a shortcut closes the gap and the tab's mark follows
        Ui.row(activity.customShortcutView, 0).performLongClick();
        Ui.settle();
        assertEquals(activity.getString(R.string.exit_edit_mode), activity.statusTv.getText().toString());
        // Slot 6 is News, so removing it clears the mark on its bookmark row; slot 1, deleted
        // next, is Facebook.
        Ui.row(activity.customShortcutView, 6).findViewById(R.id.delete_icon_img).performClick();
        Ui.settle();
        assertFalse(marked(activity, 0));
        Ui.row(activity.customShortcutView, 1).findViewById(R.id.delete_icon_img).performClick();
        // After these two taps on the status text, the shortcuts are saved and the activity
        // finishes, as the wait below checks.
        activity.statusTv.performClick();
        activity.statusTv.performClick();

        final File file = new File(activity.getFilesDir(), "shortcuts.dat");
        // One JSON object per line in tile order, with slashes written escaped as \/; the Custom
        // tile is not stored, and Amazon's URL keeps no trailing slash.
        final String saved = "{\"title\":\"Search\",\"url\":\"https:\\/\\/www.google.com.br\\/\"}\n"
                + "{\"title\":\"Youtube\",\"url\":\"https:\\/\\/www.youtube.com\\/\"}\n"
                + "{\"title\":\"Amazon\",\"url\":\"https:\\/\\/www.amazon.com.br\"}\n"
                + "{\"title\":\"Futebol\",\"url\":\"http:\\/\\/futebol.ucweb.com\\/\"}\n"
                + "{\"title\":\"Wiki\",\"url\":\"https:\\/\\/wiki.example\\/\"}\n";
        Ui.await(() -> file.exists()
                && saved.equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        assertTrue(activity.isFinishing());

        HomePageCustomActivity again = Robolectric.buildActivity(HomePageCustomActivity.class).setup().get();
        // The second activity rebuilds its tiles from that file and appends Custom at the end.
        assertEquals(Arrays.asList("Search", "Youtube", "Amazon", "Futebol", "Wiki", "Custom"), titles(again));

        // the pager recreates a tab's view with the bookmarks as they are now
        new BookmarkManager(again).addBookmark(new HistoryItem("https://later.example/", "Later"));
        Fragment tab = again.getSupportFragmentManager().getFragments().get(0);
        // Detaching and re-attaching makes the fragment create its view again, so its list now
        // counts both News and Later.
        again.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        again.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(2, ((RecyclerView) tab.getView()).getAdapter().getItemCount());
    }
}
