// Stand-in for the browser core's browsing history (not in this repo): visited pages in SQLite,
// newest first: a visit replaces the page's row, so the newest row has the highest id.
package acr.browser.lightning.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase extends SQLiteOpenHelper {

    public HistoryDatabase(Context context) {
        super(context.getApplicationContext(), "historyManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY, url TEXT UNIQUE, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS history");
        onCreate(db);
    }

    /** Records a visit: a page seen before moves to the top with its new title. */
    public synchronized void visitHistoryItem(String url, String title) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title == null ? url : title);
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<HistoryItem> getHistoryItems() {
        List<HistoryItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("history", new String[]{"url", "title"},
                null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            items.add(new HistoryItem(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return items;
    }

    public synchronized void deleteHistoryItem(String url) {
        getWritableDatabase().delete("history", "url = ?", new String[]{url});
    }

    public synchronized void deleteHistory() {
        getWritableDatabase().delete("history", null, null);
    }
}
