/*
 * Text view that keeps the string passed to setContent and returns it from getContent.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QuickTextView extends TextView {

    private String content;


    public QuickTextView(Context context) {
        super(context);
    }

    public QuickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Only setContent updates content; calling setText directly changes the display but not
        // what getContent returns.
        this.content = content;
        setText(content);
    }
}
