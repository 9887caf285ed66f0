/*
 * Covers ShortcutStore's background load and its first-run defaults. Ui.await keeps settling the
 * main looper until the condition holds, so results that the loading thread posts back are applied
 * before the checks.
 */
package com.jalmerix.milierbrowser.download;

import acr.browser.lightning.database.HistoryItem;

import android.content.Context;
import android.content.ContextWrapper;
import android.preference.PreferenceManager;

import com.handarui.toucan.Ui;
import com.jalmerix.milierbrowser.util.DefaultShortcuts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortcutStoreTest {

    @Test
    public void loadSkipsAnUnreadableLine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marks the first run as done, so the store reads its file rather than supplying the
        // defaults.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("shortcut_first", false).commit();
        // Three lines with the middle one not JSON. The two good ones must survive in file order.
        Files.write(new File(context.getFilesDir(), "shortcuts.dat").toPath(), ("{\"title\":\"One\",\"url\":\"https://one.example/\"}\n"
                + "not json\n"
                + "{\"title\":\"Two\",\"url\":\"https://two.example/\"}\n").getBytes(StandardCharsets.UTF_8));

        final ShortcutStore store = new ShortcutStore(context);
        // getShortcuts stays null until the load has finished.
        Ui.await(() -> store.getShortcuts() != null);

        List<HistoryItem> shortcuts = store.getShortcuts();
        assertEquals(2, shortcuts.size());
        assertEquals("One", shortcuts.get(0).getTitle());
        assertEquals("https://two.example/", shortcuts.get(1).getUrl());
    }

    @Test
    public void firstRunDefaultsOutliveALoadThatEndsAfterThem() throws Exception {
        final CountDownLatch defaultsTaken = new CountDownLatch(1);
        // getFilesDir blocks the loading thread until the latch opens, so the load can only
        // complete after the defaults have already been read here.
        Context slowDisk = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getFilesDir() {
                try {
                    defaultsTaken.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.getFilesDir();
            }
        };

        ShortcutStore store = new ShortcutStore(slowDisk);
        // On a first run the defaults are returned at once, before the load has touched the disk.
        assertEquals(DefaultShortcuts.names.length, store.getShortcuts().size());
        defaultsTaken.countDown();
        final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shortcuts.dat");
        // The file appearing shows the load ran to its end. The defaults must still be what
        // getShortcuts returns, so the late load must not replace them.
        Ui.await(() -> file.exists());

        List<HistoryItem> shortcuts = store.getShortcuts();
        assertEquals(DefaultShortcuts.names.length, shortcuts.size());
        assertEquals(DefaultShortcuts.names[0], shortcuts.get(0).getTitle());
    }
}
