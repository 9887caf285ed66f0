/*
 * A bar of four quick-text buttons plus a drag handle for text selection, reporting to one
 * InputListener. Tapping a button sends its text through onTextSelected, and setStatus picks which
 * string array fills the buttons and how the handle is coloured. On the handle, a long press or a
 * horizontal move of over 10 pixels switches selection mode. Each later move reports a screen X
 * through onDragPositionChanged, and lifting the finger reports -1. dragState is shared by the
 * touch and long-click listeners, so only the first of the two to fire starts a drag.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handarui.toucan.R;
import com.jalmerix.milierbrowser.util.DensityUtils;

public class QuickTypeView extends LinearLayout implements View.OnClickListener{

    @Bind(R.id.pos_1_qt)
    QuickTextView quickTextView1;
    @Bind(R.id.pos_2_qt)
    QuickTextView quickTextView2;
    @Bind(R.id.pos_3_qt)
    QuickTextView quickTextView3;
    @Bind(R.id.pos_4_qt)
    QuickTextView quickTextView4;
    @Bind(R.id.select_img)
    SelectTextTipIcon selectTextTipIcon;

    private View rootView;
    private InputListener listener;
    /**
     * 0 fills the buttons from qt_content_none and 1 from qt_content_some; any other value leaves
     * the texts as they were.
     */
    private int status=0;
    private float downX=0;//按下的X坐标
    /**
     * 0 means no drag, 1 a drag started by moving, 2 a drag started by a long press. Down and up
     * events both reset it to 0.
     */
    private int dragState=0;
    private int screenWidth=0;

    private View.OnTouchListener touchListener=new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    downX=event.getX();
                    dragState=0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the first move beyond 10 pixels from the down point calls
                    // onSelectModeChanged(false). After that dragState is non-zero and the call is
                    // skipped.
                    if(Math.abs(event.getX()-downX)>10)//唤起选字
                    {
                        if(listener!=null && dragState==0)
                        {
                            listener.onSelectModeChanged(false);
                            dragState=1;
                        }
                    }

                    if(listener!=null && dragState!=0)
                    {
                        // Example: with a 1080px screen and a 200px handle the offset is
                        // 540-100=440, so a touch at x=50 inside the handle reports 490.
                        listener.onDragPositionChanged((screenWidth/2-selectTextTipIcon.getWidth()/2)+event.getX());
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if(listener!=null)
                    {
                        // -1 tells the listener the drag has ended.
                        listener.onDragPositionChanged(-1);
                    }
                    dragState=0;
                    break;

            }
            // Returning false leaves the event unconsumed, so the handle's long-click handling
            // still receives it.
            return false;
        }
    };

    public QuickTypeView(Context context) {
        this(context,null);
    }

    public QuickTypeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuickTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rootView= LayoutInflater.from(context).inflate(R.layout.m_view_quick_type,this,true);
        ButterKnife.bind(this,rootView);

        screenWidth= DensityUtils.getScreenWidth(getContext());
        quickTextView1.setOnClickListener(this);
        quickTextView2.setOnClickListener(this);
        quickTextView3.setOnClickListener(this);
        quickTextView4.setOnClickListener(this);
        selectTextTipIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press counts only while no move-started drag is running. It reports the X
                // of the last down event with the same offset the move handler uses.
                if(listener!=null && dragState==0)
                {
                    listener.onSelectModeChanged(true);
                    dragState=2;
                    listener.onDragPositionChanged((screenWidth/2-selectTextTipIcon.getWidth()/2)+downX);
                }
                return true;
            }
        });
        selectTextTipIcon.setOnTouchListener(touchListener);

        // Fills the buttons for status 0 before any setStatus call.
        updateContent();
    }

    private void updateContent()
    {
        switch (status)
        {
            case 0:
                // The array must hold at least four entries, one per button.
                String[] array1= getResources().getStringArray(R.array.qt_content_none);
                quickTextView1.setContent(array1[0]);
                quickTextView2.setContent(array1[1]);
                quickTextView3.setContent(array1[2]);
                quickTextView4.setContent(array1[3]);
                break;
            case 1:
                String[] array2= getResources().getStringArray(R.array.qt_content_some);
                quickTextView1.setContent(array2[0]);
                quickTextView2.setContent(array2[1]);
                quickTextView3.setContent(array2[2]);
                quickTextView4.setContent(array2[3]);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.pos_1_qt:
                if(listener!=null) listener.onTextSelected(quickTextView1.getContent());
                break;
            case R.id.pos_2_qt:
                if(listener!=null) listener.onTextSelected(quickTextView2.getContent());
                break;
            case R.id.pos_3_qt:
                if(listener!=null) listener.onTextSelected(quickTextView3.getContent());
                break;
            case R.id.pos_4_qt:
                if(listener!=null) listener.onTextSelected(quickTextView4.getContent());
                break;

            case R.id.select_img:
                if(listener!=null) listener.onSelectModeChanged(false);
                break;
        }
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * The handle is drawn active only for status 1.
     */
    public void setStatus(int status) {
        this.status = status;
        updateContent();
        selectTextTipIcon.setActive(status==1);
    }

    public interface InputListener
    {
        void onTextSelected(String text);
        void onSelectModeChanged(boolean selectionMode);
        void onDragPositionChanged(float positionX);
    }

}
