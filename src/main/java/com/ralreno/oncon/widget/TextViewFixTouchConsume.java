/*
 * A TextView that still runs the standard TextView touch handling for each event. While
 * consumeTouch keeps its initial value of true, it returns false, so the event is reported as not
 * consumed.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {

    private boolean touchHandled;
    private boolean consumeTouch = true;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandled = false;
        // The super call comes first so the text view's own touch handling still takes place even
        // when its result is discarded.
        boolean result = super.onTouchEvent(event);
        // While consumeTouch is set the event is always reported as not consumed
        if(consumeTouch){
            return false;
        } else{
            return result;
        }

    }

}
