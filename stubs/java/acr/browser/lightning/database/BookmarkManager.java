// Stand-in for the browser core's bookmark store (not in this repo): bookmarks with one level of
// folders in SQLite. A folder exists while a bookmark names it.
package acr.browser.lightning.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class BookmarkManager extends SQLiteOpenHelper {

    /** A folder row's url: this scheme and the folder's name. */
    private static final String FOLDER_SCHEME = "folder://";

    public BookmarkManager(Context context) {
        super(context.getApplicationContext(), "bookmarkManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmark(id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT, folder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS bookmark");
        onCreate(db);
    }

    /** Adds the bookmark unless its url is already bookmarked; tells whether it was added. */
    public synchronized boolean addBookmark(HistoryItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("title", item.getTitle());
        values.put("folder", item.getFolder());
        return getWritableDatabase().insertWithOnConflict("bookmark", null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /** Every bookmark, in or out of a folder, by title when sorted. */
    public synchronized List<HistoryItem> getBookmarks(boolean sort) {
        return query(null, null, sort);
    }

    /** The folder's bookmarks; for the root (null or empty), its folders and then its bookmarks. */
    public synchronized List<HistoryItem> getBookmarksFromFolder(String folder, boolean sort) {
        List<HistoryItem> items = new ArrayList<>();
        if (folder == null || folder.isEmpty()) {
            Cursor cursor = getReadableDatabase().query(true, "bookmark", new String[]{"folder"},
                    "folder != ''", null, null, null, "folder", null);
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem(FOLDER_SCHEME + cursor.getString(0), cursor.getString(0));
                item.setIsFolder(true);
                items.add(item);
            }
            cursor.close();
            folder = "";
        }
        items.addAll(query("folder = ?", new String[]{folder}, sort));
        return items;
    }

    /**
     * Gives the bookmark at the old item's url the new title and url, in its folder; a folder row
     * renames that folder to the new title, its bookmarks moving with it.
     */
    public synchronized void editBookmark(HistoryItem oldItem, HistoryItem newItem) {
        ContentValues values = new ContentValues();
        if (oldItem.isFolder()) {
            values.put("folder", newItem.getTitle());
            getWritableDatabase().update("bookmark", values, "folder = ?", new String[]{oldItem.getTitle()});
            return;
        }
        values.put("url", newItem.getUrl());
        values.put("title", newItem.getTitle());
        getWritableDatabase().update("bookmark", values, "url = ?", new String[]{oldItem.getUrl()});
    }

    /** Deletes the bookmarks, and a folder with all of its bookmarks. */
    public synchronized void deleteBookmarks(List<HistoryItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        for (HistoryItem item : items) {
            if (item.isFolder()) {
                db.delete("bookmark", "folder = ?", new String[]{item.getTitle()});
            } else {
                db.delete("bookmark", "url = ?", new String[]{item.getUrl()});
            }
        }
    }

    private List<HistoryItem> query(String where, String[] args, boolean sort) {
        List<HistoryItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("bookmark", new String[]{"url", "title", "folder"},
                where, args, null, null, sort ? "title COLLATE NOCASE" : "id");
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem(cursor.getString(0), cursor.getString(1));
            item.setFolder(cursor.getString(2));
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
