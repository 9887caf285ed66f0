// Stand-in for the browser core's favicon loader (not in this repo): no network; it shows the
// icon cached in memory, or the one the core saved as <host hash>.png in the cache folder, or the
// default icon.
package acr.browser.lightning.async;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import acr.browser.lightning.database.HistoryItem;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IconLoadTask extends AsyncTask<Void, Void, Bitmap> {

    /** Icons found so far, by page url. */
    public static final Map<String, Bitmap> iconCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    private final ImageView imageView;
    private final HistoryItem item;
    private final Bitmap defaultIcon;
    private final File cacheDir;

    public IconLoadTask(ImageView imageView, HistoryItem item, Bitmap defaultIcon, Application app) {
        this.imageView = imageView;
        this.item = item;
        this.defaultIcon = defaultIcon;
        this.cacheDir = app.getCacheDir();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String url = item.getUrl();
        Bitmap icon = iconCache.get(url);
        String host = Uri.parse(url).getHost();
        if (icon == null && host != null) {
            File file = new File(cacheDir, host.hashCode() + ".png");
            icon = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (icon != null) {
                iconCache.put(url, icon);
            }
        }
        return icon;
    }

    @Override
    protected void onPostExecute(Bitmap icon) {
        if (icon != null) {
            item.setBitmap(icon);
        }
        imageView.setImageBitmap(icon != null ? icon : defaultIcon);
    }
}
