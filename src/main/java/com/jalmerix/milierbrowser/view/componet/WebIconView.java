/*
 * A shortcut tile made of an icon and a title, filled by updateIcon from a ShortcutItem. State 0
 * shows a bookmark. A given bitmap is shown directly; otherwise an IconLoadTask runs on
 * AsyncExecutor's executor with the image view, the bookmark and a letter bitmap drawn by
 * createIconBitmap. State 1 shows the edit icon with the custom label, and any other state leaves
 * the tile unchanged.
 */
package com.jalmerix.milierbrowser.view.componet;

import acr.browser.lightning.app.BrowserApp;
import acr.browser.lightning.async.AsyncExecutor;
import acr.browser.lightning.async.IconLoadTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.model.ShortcutItem;

public class WebIconView extends LinearLayout{

    @Bind(R.id.icon_content)
    ImageView iconContent;
    @Bind(R.id.title_tv)
    TextView titleTv;

    private View rootView;

    public WebIconView(Context context) {
        this(context,null);
    }

    public WebIconView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView= LayoutInflater.from(context).inflate(R.layout.m_web_icon_view,this,true);
        ButterKnife.bind(this,rootView);
    }

    private Bitmap createIconBitmap(String text) {
        // The square's side is the web_icon_width dimension minus web_icon_width_margin.
        int bitmapSize = getResources().getDimensionPixelSize(R.dimen.web_icon_width) - getResources().getDimensionPixelSize(R.dimen.web_icon_width_margin);
        Bitmap iconBitmap = Bitmap.createBitmap(bitmapSize,
                bitmapSize,
                Bitmap.Config.ARGB_8888);
        Canvas defaultCanvas = new Canvas(iconBitmap);
        defaultCanvas.drawColor(Color.WHITE);
        Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DEV_KERN_TEXT_FLAG);
        defaultPaint.setTextSize(60f);
        defaultPaint.setTypeface(Typeface.DEFAULT_BOLD);
        defaultPaint.setColor(Color.GRAY);
        defaultPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = defaultPaint.getFontMetrics();
        float top = fm.top;
        float bottom = fm.bottom;
        // Centres the text box vertically. top is negative, so with size 100, top -60 and bottom
        // 15 the baseline is 50+30-7.5, truncated to 72.
        int baseline = (int) (bitmapSize / 2 - top / 2 - bottom / 2);
        // Draws only the first character of the title, or W when the title is null or empty.
        if (TextUtils.isEmpty(text)) {
            defaultCanvas.drawText("W", bitmapSize / 2, baseline, defaultPaint);
        } else {
            defaultCanvas.drawText(text.substring(0, 1), bitmapSize / 2, baseline, defaultPaint);
        }
        defaultCanvas.save(Canvas.ALL_SAVE_FLAG);
        defaultCanvas.restore();

        return iconBitmap;
    }

    public void updateIcon(ShortcutItem item,Bitmap bitmap)
    {
        if(item.getState()== 0)
        {
            if(bitmap==null) {
                // The letter bitmap is built from the bookmark title before the task starts and is
                // handed to the task along with the image view.
                IconLoadTask task=new IconLoadTask(iconContent,item.getBookmark(),createIconBitmap(item.getBookmark().getTitle()),
                        BrowserApp.get(getContext()));
                task.executeOnExecutor(AsyncExecutor.getInstance());
            }else
            {
                iconContent.setImageBitmap(bitmap);
            }

            titleTv.setText(item.getBookmark().getTitle());
        }else if(item.getState()==1)
        {
            iconContent.setImageResource(R.drawable.m_icon_shortcut_edit);
            titleTv.setText(getContext().getString(R.string.custom));
        }
    }
}
