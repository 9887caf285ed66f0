/*
 * Draws a thin gray line across the view, with a thicker coloured segment marking slot index out
 * of count equal slots. setPosition clamps the index to count-1, stores both values and redraws.
 * With count 0 only the gray line is drawn.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.handarui.toucan.R;

public class WindowIndicator extends View {

    private Paint linePaint=new Paint();
    private Paint indicatorPaint =new Paint();

    private int count=0;
    private int index=0;

    public WindowIndicator(Context context) {
        super(context);
        initPaints();
    }

    public WindowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WindowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints()
    {
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        indicatorPaint.setColor(getResources().getColor(R.color.window_indicator_color));
        indicatorPaint.setStrokeWidth(12);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.STROKE);
    }

    public void setPosition(int pos,int count)
    {
        // Example: pos 5 with count 3 becomes index 2.
        if(pos>=count)pos=count-1;
        index=pos;
        this.count=count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0,getHeight()/2,getWidth(),getHeight()/2,linePaint);
        if(count==0)return;
        // Slot width uses integer division: a 300px view with count 4 gives 75px slots, so index 2
        // spans 150 to 225.
        canvas.drawLine((getWidth()/count)*index,getHeight()/2,(getWidth()/count)*(index+1),getHeight()/2, indicatorPaint);
    }
}
