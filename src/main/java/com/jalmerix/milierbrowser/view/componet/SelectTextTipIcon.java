/*
 * Draws the selection handle as a horizontal line with a round dot at its centre, in one of two
 * colour pairs. setActive swaps between the ok and nok colours and redraws. QuickTypeView passes
 * true only for status 1. Every constructor sets up the paints, so the icon starts in the nok
 * colours.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.util.DensityUtils;

public class SelectTextTipIcon extends View {

    private Paint linePaint=new Paint();
    private Paint dotPaint=new Paint();

    public SelectTextTipIcon(Context context) {
        super(context);
        initPaints();
    }

    public SelectTextTipIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SelectTextTipIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints()
    {
        linePaint.setColor(getResources().getColor(R.color.select_line_nok));
        linePaint.setStrokeWidth(DensityUtils.dip2px(getContext(),10));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint.setColor(getResources().getColor(R.color.select_dot_nok));
        // With a round cap, the point drawn in onDraw appears as a circle about 26dp across, wider
        // than the 10dp line.
        dotPaint.setStrokeWidth(DensityUtils.dip2px(getContext(),26));
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setAntiAlias(true);
    }

    public void setActive(boolean active)
    {
        if(active)
        {
            linePaint.setColor(getResources().getColor(R.color.select_line_ok));
            dotPaint.setColor(getResources().getColor(R.color.select_dot_ok));
        }else
        {
            linePaint.setColor(getResources().getColor(R.color.select_line_nok));
            dotPaint.setColor(getResources().getColor(R.color.select_dot_nok));
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is inset 20 pixels from each side and runs through the vertical centre.
        canvas.drawLine(20,getHeight()/2,getWidth()-20,getHeight()/2,linePaint);

        canvas.drawPoint(getWidth()/2,getHeight()/2,dotPaint);
    }
}
