/*
 * Checks the selection kinds that BookmarkAdapter reports in selection mode. A tap on a row,
 * simulated by a bare View whose tag holds the position, toggles that row instead of reaching the
 * item click listener. Each change fires the selection listener, and its kind and all-selected
 * flag are recorded in order.
 */
package com.jalmerix.milierbrowser.adapter;

import acr.browser.lightning.database.HistoryItem;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookmarkAdapterTest {

    private final List<Integer> kinds = new ArrayList<>();
    private final List<Boolean> allSelected = new ArrayList<>();

    private static HistoryItem item(String title, boolean folder) {
        HistoryItem item = new HistoryItem("http://" + title + ".example/", title);
        item.setIsFolder(folder);
        return item;
    }

    /**
     * The tag carries the adapter position, so the row needs no inflation or layout.
     */
    private void tap(BookmarkAdapter adapter, int position) {
        View row = new View(RuntimeEnvironment.getApplication());
        row.setTag(position);
        adapter.onClick(row);
    }

    @Test
    public void selectionKindsFollowWhatIsSelected() {
        BookmarkAdapter adapter = new BookmarkAdapter(Arrays.asList(
                item("a", false), item("b", false), item("work", true), item("home", true)));
        adapter.setItemClickListener(new BookmarkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                throw new AssertionError("a tap in selection mode selects");
            }
        });
        adapter.setSelectionListener(new BookmarkAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(int kind, boolean isAllSelect) {
                kinds.add(kind);
                allSelected.add(isAllSelect);
            }
        });
        adapter.setSelectionMode(1);
        // Rows 0 and 1 are bookmarks and rows 2 and 3 are folders. Entering the mode reports 0
        // first. The taps then give: one bookmark 1, two bookmarks 2, back to one 1, none 0, one
        // folder 3, two folders 4, a folder mix 5, and all four selected, which is 5 with the flag
        // true.
        for (int position : new int[]{0, 1, 0, 1, 2, 3, 0, 1}) {
            tap(adapter, position);
        }
        assertEquals(Arrays.asList(0, 1, 2, 1, 0, 3, 4, 5, 5), kinds);
        assertEquals(Arrays.asList(false, false, false, false, false, false, false, false, true), allSelected);
        assertTrue(adapter.isAllSelected());

        // Deselecting any single row clears the all-selected state.
        tap(adapter, 3);
        assertFalse(adapter.isAllSelected());
        // Clearing the selection reports kind 0, the same as an empty selection reached by taps.
        adapter.selectAll(false);
        assertEquals(0, (int) kinds.get(kinds.size() - 1));
        adapter.selectAll(true);
        assertTrue(adapter.isAllSelected());
        // select all counts folders and bookmarks apart
        for (int position : new int[]{2, 3, 1}) {
            tap(adapter, position);
        }
        // Dropping folder work still leaves a mix, 5. Dropping folder home leaves two bookmarks,
        // 2. Dropping b leaves one bookmark, 1.
        assertEquals(Arrays.asList(5, 2, 1), kinds.subList(kinds.size() - 3, kinds.size()));
    }
}
