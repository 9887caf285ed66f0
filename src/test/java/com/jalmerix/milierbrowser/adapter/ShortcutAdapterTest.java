/*
 * Checks that one ShortcutAdapter holder, rebound across positions in mode 1, shows its delete
 * button only while it is bound to a filled shortcut. A blank slot must not inherit the button's
 * visibility from the entry bound before it.
 */
package com.jalmerix.milierbrowser.adapter;

import acr.browser.lightning.database.HistoryItem;

import android.view.View;
import android.widget.FrameLayout;

import com.jalmerix.milierbrowser.model.ShortcutItem;
import com.jalmerix.milierbrowser.util.ShortcutUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAdapterTest {

    @Test
    public void aHolderReboundFromAFilledEntryToABlankSlotHidesItsDeleteButton() {
        List<ShortcutItem> shortcuts = new ArrayList<>();
        // With one bookmark the slot states become 0, 1, 2, and so on. Position 0 is the entry, 1
        // is the add slot and 2 is a blank.
        ShortcutUtils.fillShortcuts(shortcuts, Collections.singletonList(new HistoryItem("https://one.example/", "One")));
        ShortcutAdapter adapter = new ShortcutAdapter(shortcuts);
        adapter.setMode(1);
        ShortcutAdapter.ShortcutViewHolder holder = adapter.inflateHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        // Rebinding the same holder mirrors how a RecyclerView reuses one row view for different
        // positions.
        adapter.bindItem(holder, 0);
        assertEquals(View.VISIBLE, holder.deleteButton.getVisibility());
        adapter.bindItem(holder, 1);
        assertEquals(View.GONE, holder.deleteButton.getVisibility());
        adapter.bindItem(holder, 2);
        assertEquals(View.GONE, holder.deleteButton.getVisibility());
    }
}
