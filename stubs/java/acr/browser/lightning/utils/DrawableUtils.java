// Stand-in for the browser core's drawable helper (not in this repo).
package acr.browser.lightning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {

    /** Draws the resource into a new bitmap, tinted light for a dark theme when asked. */
    public static Bitmap getBitmap(Context context, int res, boolean dark) {
        Drawable drawable = ContextCompat.getDrawable(context, res).mutate();
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (dark) {
            drawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        }
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
