/*
 * Keeps the list of shortcut bookmarks in memory and in a file named shortcuts.dat in the app's
 * files directory, one JSON object with title and url per line. All disk work runs on one
 * single-thread executor, so the load queued by the constructor runs before any save and sets
 * filesDir, which the saves need. On the first run, tracked by a flag in the default shared
 * preferences, getShortcuts replaces the list with the default shortcuts and saves them. Readers
 * see the list through a volatile field that stays null until the load, the first-run branch or
 * saveShortcuts sets it.
 */
package com.jalmerix.milierbrowser.download;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.utils.IoUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalmerix.milierbrowser.util.DefaultShortcuts;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous storage for shortcuts.
 */
public class ShortcutStore {

    private static final String logTag = ShortcutStore.class.getSimpleName();
    /**
     * Read once in the constructor; true until the defaults have been written once.
     */
    boolean firstRun = false;

    /**
     * Single thread, so loads and saves run one at a time in submission order.
     */
    private final ExecutorService executor;

    private volatile List<HistoryItem> shortcuts;
    private File filesDir;
    /**
     * Preference key whose absence counts as a first run, because the default read is true.
     */
    private static String firstRunPrefKey = "shortcut_first";

    public ShortcutStore(Context context) {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new LoadTask(context));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is read on the calling thread, while the file load runs in the
        // background.
        firstRun = prefs.getBoolean(firstRunPrefKey, true);
    }

    /**
     * {@link ShortcutStore#shortcuts} is only populated after {@link ShortcutStore#executor} completes
     */
    public List<HistoryItem> getShortcuts() {

        if (firstRun) {
            shortcuts = new ArrayList<>();

            // Defaults pair names[i] with urls[i]; the loop runs over names, so urls must hold at
            // least as many entries.
            for (int i=0;i<DefaultShortcuts.names.length;i++) {
                HistoryItem bookmark = new HistoryItem();

                bookmark.setTitle(DefaultShortcuts.names[i]);
                bookmark.setUrl(DefaultShortcuts.urls[i]);

                shortcuts.add(bookmark);
            }

            saveShortcuts(shortcuts);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BrowserApp.getAppContext());
            SharedPreferences.Editor editor =  prefs.edit();
            editor.putBoolean(firstRunPrefKey,false);
            // commit writes the flag synchronously, so a restart right after this call no longer
            // counts as a first run.
            editor.commit();

            firstRun = false;
        }

        return shortcuts;
    }

    public void saveShortcuts(List<HistoryItem> shortcuts) {
        // The list is kept by reference and the same object goes to the SaveTask, so changes the
        // caller makes before the save runs end up in the file.
        this.shortcuts = shortcuts;

        // Each call queues a separate save; with several queued, the last one to run decides the
        // file content.
        executor.execute(new SaveTask(this.shortcuts));
    }

    /**
     * Used to load shortcuts from disk asynchronously.
     */
    private class LoadTask implements Runnable {

        private final Context context;

        LoadTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            synchronized (ShortcutStore.this) {
                // Set on the executor thread; SaveTask reads it later on that same thread.
                ShortcutStore.this.filesDir = context.getFilesDir();

                List<HistoryItem> loaded = new ArrayList<>();

                File shortcutFile = new File(filesDir, "shortcuts.dat");

                FileInputStream inputStream = null;
                BufferedReader reader = null;

                // Open and load the shortcut file
                try {
                    // A missing file or a directory at that path leaves loaded empty.
                    if (shortcutFile.exists() && shortcutFile.isFile()) {
                        inputStream = new FileInputStream(shortcutFile);
                        reader = new BufferedReader(new InputStreamReader(inputStream));

                        String line;
                        while ((line = reader.readLine()) != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(line);
                                HistoryItem bookmark = new HistoryItem();
                                bookmark.setTitle(jsonObject.getString("title"));
                                bookmark.setUrl(jsonObject.getString("url"));

                                loaded.add(bookmark);
                            } catch (JSONException exception) {
                                // A bad line is logged and skipped; the lines around it still
                                // load.
                                Log.e(logTag, "Can't parse line " + line, exception);
                            }
                        }
                    }
                } catch (IOException exception) {
                    Log.e(logTag, "Error reading the shortcuts file", exception);
                } finally {
                    IoUtils.closeQuietly(reader);
                    IoUtils.closeQuietly(inputStream);
                }
                // After an IOException, the bookmarks read so far are kept. A missing file yields
                // an empty list. A list that getShortcuts or saveShortcuts set before the load ran
                // is newer than the file and stays.
                if (ShortcutStore.this.shortcuts == null) {
                    ShortcutStore.this.shortcuts = loaded;
                }
            }
        }

    }

    /**
     * Used to save shortcuts to disk asynchronously.
     */
    private class SaveTask implements Runnable {

        private final List<HistoryItem> shortcuts;

        SaveTask(List<HistoryItem> shortcuts) {
            this.shortcuts = shortcuts;
        }

        @Override
        public void run() {
            // Writing to a separate file leaves shortcuts.dat intact until the whole list is
            // written; at time 1500 the temp name is bm_1500.dat.
            File tempFile = new File(filesDir, String.format(Locale.US, "bm_%d.dat",
                    System.currentTimeMillis()));
            File dstFile = new File(filesDir, "shortcuts.dat");
            boolean copyOk = false;
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(tempFile, false));
                // One JSONObject is reused; put overwrites both keys for each bookmark, so each
                // line holds only the current bookmark's title and url.
                JSONObject jsonObject = new JSONObject();
                for (HistoryItem bookmark : shortcuts) {
                    jsonObject.put("title", bookmark.getTitle());
                    jsonObject.put("url", bookmark.getUrl());
                    writer.write(jsonObject.toString());
                    writer.newLine();
                }
                copyOk = true;
            } catch (IOException | JSONException exception) {
                exception.printStackTrace();
            } finally {
                IoUtils.closeQuietly(writer);
            }
            // If only the temp file was saved, swap it
            if (copyOk) {
                // renameTo moves the finished file over shortcuts.dat.
                tempFile.renameTo(dstFile);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // shutdownNow keeps queued loads and saves that have not started from running.
        executor.shutdownNow();
        super.finalize();
    }
}
