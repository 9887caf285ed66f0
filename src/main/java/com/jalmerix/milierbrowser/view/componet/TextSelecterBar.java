/*
 * Draws a selection bar whose line grows out from the centre and whose dot follows the finger, and
 * turns finger motion into whole steps. start runs a 150ms CountDownTimer that moves progress from
 * 0 to 1, redrawing each tick. onPositionChanged moves the dot and reports to the ControlListener
 * each time the finger travels more than stepDistance from the last reported point.
 * setControlListener must therefore be called before the first such move. reset stops the timer
 * and clears progress and the step origin.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.util.DensityUtils;

public class TextSelecterBar extends View {

    private Paint linePaint=new Paint();
    private Paint dotPaint=new Paint();

    private float touchX=-1;
    private long duration=150;
    private float progress=0;

    private float lastX=0;
    private float stepDistance=20;

    private AnimTimer timer;
    private ControlListener controlListener;

    public TextSelecterBar(Context context) {
        super(context);
        initPaints();
    }

    public TextSelecterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TextSelecterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints()
    {
        linePaint.setColor(getResources().getColor(R.color.select_line_ok));
        linePaint.setStrokeWidth(DensityUtils.dip2px(getContext(),10));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint.setColor(getResources().getColor(R.color.select_dot_ok));
        dotPaint.setStrokeWidth(DensityUtils.dip2px(getContext(),26));
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setAntiAlias(true);
    }

    private void startTimer()
    {
        if(timer==null)
        {
            timer=new AnimTimer(duration,5);
        }
        timer.start();
    }

    private void stopTimer()
    {
        if(timer!=null)
        {
            timer.cancel();
            timer=null;
        }
    }

    public void start()
    {
        startTimer();
    }

    public void onPositionChanged(float x)
    {
        touchX=x;

        // A lastX of 0 marks no origin yet, so the first position after creation or reset becomes
        // the origin and reports no step.
        if(lastX==0) lastX=x;

        if(Math.abs(x-lastX)>stepDistance)
        {
            // Example: from lastX 100, x=145 gives 45/20 truncated to 2 steps, and the origin
            // moves to 145, dropping the 5 left over. Moving left gives negative steps.
            controlListener.onStep((int)((x-lastX)/stepDistance));
            lastX=x;
        }
        invalidate();
    }

    public void reset()
    {
        stopTimer();
        progress=0;
        lastX=0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 400 and progress 0.5 give a line from 20+(200-100)=120 to 100+200-20=280.
        // At progress 1 it spans 20 to 380.
        canvas.drawLine(20+(getWidth()/2-getWidth()/2*progress),getHeight()/2,getWidth()/2*progress+getWidth()/2-20,getHeight()/2,linePaint);

        if(touchX==-1)canvas.drawPoint(getWidth()/2,getHeight()/2,dotPaint);
        else
            canvas.drawPoint(touchX,getHeight()/2,dotPaint);
    }

    class AnimTimer extends CountDownTimer
    {
        public AnimTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            progress=1;
            invalidate();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 75ms left of 150, progress is 75/150 = 0.5.
            progress=(float)(duration-millisUntilFinished)/duration;
            invalidate();
        }

    }

    public void setControlListener(ControlListener controlListener)
    {
        this.controlListener=controlListener;
    }

    public interface ControlListener
    {
        void onStep(int step);
    }
}
