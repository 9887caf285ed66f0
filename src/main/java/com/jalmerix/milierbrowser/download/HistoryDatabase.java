/*
 * Keeps download records in a SQLite table named history and turns them into DownloadItem objects.
 * The constructor starts opening a writable connection on the app's task executor. Each public
 * method then calls ensureDatabase, which opens the connection itself if the background open has
 * not finished or the connection was closed. The synchronized methods and the background open lock
 * the same instance, so only one of them touches the cached connection at a time. A schema version
 * change goes through onUpgrade, which drops the table and so discards all stored records.
 */
package com.jalmerix.milierbrowser.download;

import acr.browser.lightning.app.BrowserApp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalmerix.milierbrowser.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class HistoryDatabase extends SQLiteOpenHelper {

	/**
	 * Cached connection; null until the background open or the first ensureDatabase call sets it,
	 * and null again after close.
	 */
	private SQLiteDatabase database;

	public HistoryDatabase(Context context) {
		// Database name and schema version 1; raising the version makes onUpgrade run on the next
		// open.
		super(context.getApplicationContext(), "downloadHistory", null, 1);
		openInBackground();
	}
	
	private void openInBackground() {
        Executor executor = BrowserApp.getTaskExecutor();
        Runnable openRunnable = new Runnable() {

            @Override
            public void run() {
                synchronized (HistoryDatabase.this) {
                    database = HistoryDatabase.this.getWritableDatabase();
                }
            }
        };
        executor.execute(openRunnable);

    }

	/**
	 * Not synchronized itself; it relies on being called from the synchronized methods, which hold
	 * the same lock as the background open.
	 */
	private SQLiteDatabase ensureDatabase() {
		if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
		return database;
	}

	public synchronized List<DownloadItem> getHistory() {
        database = ensureDatabase();
		List<DownloadItem> downloads = new ArrayList<>();
		// Select All Query
		String selectQuery = "SELECT  * FROM history ORDER BY time DESC";
		// Columns are read by position below, so they follow the column order of the CREATE TABLE
		// statement in onCreate: id, url, name, status, time, type, path, downloadid.
		Cursor cursor = database.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				DownloadItem item = new DownloadItem();
				item.setReferrer(cursor.getString(0));
				item.setUrl(cursor.getString(1));
				item.setTitle(cursor.getString(2));
				item.setStatus(cursor.getInt(3));
				item.setTotalSize(cursor.getLong(4));
				item.setMimeType(cursor.getString(5));
				item.setFileName(cursor.getString(6));
				item.setDownloadId(cursor.getLong(7));
				// Adding download item to list
				downloads.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();		
		// return download list
		return downloads;
	}

	public synchronized void updateStatus(DownloadItem item) {
        database = ensureDatabase();
		ContentValues values = new ContentValues();
		values.put("status", item.getStatus());
		String whereClause = "downloadid=?";
		// Matches rows by the downloadid column; if no row matches nothing changes, and several
		// rows with the same id would all be updated.
		database.update("history", values, whereClause, new String[] {String.valueOf(item.getDownloadId())});
	}

	public synchronized void clearHistory() {
        database = ensureDatabase();
		database.delete("history", null, null);
		// The connection is closed and reopened after the delete, so database is not left closed
		// when the method returns.
		database.close();
		database = getWritableDatabase();
	}

	public synchronized void deleteItem(DownloadItem item) {
        database = ensureDatabase();
		database.delete("history", "id=?",
				new String[] { String.valueOf(item.getReferrer()) });
	}

	// Adding new download
	public synchronized void addItem(DownloadItem item) {
        database = ensureDatabase();
		ContentValues values = new ContentValues();
		values.put("url", item.getUrl());
		values.put("name", item.getTitle());
		values.put("status", item.getStatus());
		values.put("time", item.getTotalSize());
		values.put("type", item.getMimeType());
		values.put("path", item.getFileName());
		values.put("downloadid", item.getDownloadId());
		// Inserting Row
		database.insert("history", null, values);
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create history table
		db.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY,url TEXT,name TEXT,status INTEGER,time INTEGER,type TEXT,path TEXT,downloadid INTEGER)");
	}

	@Override
	// Upgrading database
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older history table if existing
		db.execSQL("DROP TABLE IF EXISTS history");

		// Create tables again
		onCreate(db);
	}
}
