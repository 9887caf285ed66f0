// Stand-in for the browser core's list item (not in this repo): one history entry, bookmark or
// bookmark folder, with only the members that the app's screens use.
package acr.browser.lightning.database;

import android.graphics.Bitmap;

public class HistoryItem {

    private String title = "";
    private String url = "";
    private String folder = "";
    private boolean isFolder;
    private boolean selected;
    private Bitmap bitmap;

    public HistoryItem() {
    }

    public HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder == null ? "" : folder;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setIsFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
