package com.jalmerix.milierbrowser.download;

import acr.browser.lightning.database.HistoryItem;

import android.content.Context;
import android.preference.PreferenceManager;

import com.handarui.toucan.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortcutStoreTest {

    @Test
    public void loadSkipsAnUnreadableLine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("shortcut_first", false).commit();
        Files.write(new File(context.getFilesDir(), "shortcuts.dat").toPath(), ("{\"title\":\"One\",\"url\":\"https://one.example/\"}\n"
                + "not json\n"
                + "{\"title\":\"Two\",\"url\":\"https://two.example/\"}\n").getBytes(StandardCharsets.UTF_8));

        final ShortcutStore store = new ShortcutStore(context);
        Ui.await(() -> store.getShortcuts() != null);

        List<HistoryItem> shortcuts = store.getShortcuts();
        assertEquals(2, shortcuts.size());
        assertEquals("One", shortcuts.get(0).getTitle());
        assertEquals("https://two.example/", shortcuts.get(1).getUrl());
    }
}
