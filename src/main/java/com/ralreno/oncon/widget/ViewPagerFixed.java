/*
 * Wraps both touch entry points of the pager so that an IllegalArgumentException from the
 * superclass is printed and the event is reported as unconsumed, instead of reaching the caller.
 */
package com.ralreno.oncon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that swallows the IllegalArgumentException thrown while handling
 * touch events and reports the event as not handled instead.
 */

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // A failed event is reported as not consumed, and later events still go through the
        // superclass as usual.
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        try {  
            return super.onInterceptTouchEvent(event);  
        } catch (IllegalArgumentException ex) {  
            ex.printStackTrace();  
        }  
        // False here means the pager does not take the gesture, so the child views keep receiving
        // it.
        return false;
    }  

}
