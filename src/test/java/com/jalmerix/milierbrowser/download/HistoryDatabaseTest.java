/*
 * Takes the download-record database through add, status update, delete and clear on Robolectric's
 * application context. After each step it checks the order and fields returned by getHistory.
 */
package com.jalmerix.milierbrowser.download;

import com.jalmerix.milierbrowser.model.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    private static DownloadItem item(String name, long downloadId, long size) {
        DownloadItem item = new DownloadItem();
        item.setTitle(name);
        item.setUrl("http://files.example/" + name);
        item.setFileName("/sdcard/" + name);
        item.setDownloadId(downloadId);
        item.setTotalSize(size);
        return item;
    }

    @Test
    public void keepsTheDownloadRecords() {
        HistoryDatabase database = new HistoryDatabase(RuntimeEnvironment.getApplication());
        database.addItem(item("small.txt", 7, 10));
        database.addItem(item("big.iso", 8, 5000));
        database.addItem(item("copy.iso", 8, 20));

        // The test expects big.iso first and copy.iso second, with fields read back as stored.
        List<DownloadItem> history = database.getHistory();
        assertEquals("big.iso", history.get(0).getTitle());
        assertEquals(5000, history.get(0).getTotalSize());
        assertEquals("/sdcard/big.iso", history.get(0).getFileName());
        assertEquals("copy.iso", history.get(1).getTitle());

        // updateStatus matches on download id alone. Both id-8 records become status 1 while
        // small.txt, id 7, stays 0, even though the title and size given do not match either
        // record.
        DownloadItem done = item("any", 8, 0);
        done.setStatus(1);
        database.updateStatus(done);
        history = database.getHistory();
        assertEquals(1, history.get(0).getStatus());
        assertEquals(1, history.get(1).getStatus());
        assertEquals(0, history.get(2).getStatus());

        // Only one of the two id-8 records is removed, leaving two rows with small.txt still
        // second.
        database.deleteItem(history.get(1));
        history = database.getHistory();
        assertEquals(2, history.size());
        assertEquals("small.txt", history.get(1).getTitle());

        // After clearHistory the table still accepts new records.
        database.clearHistory();
        assertTrue(database.getHistory().isEmpty());
        database.addItem(item("after.txt", 9, 1));
        assertEquals(1, database.getHistory().size());
    }
}
