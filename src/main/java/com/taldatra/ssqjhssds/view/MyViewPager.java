/*
 * ViewPager that reports short taps to a listener and can be frozen. It records where a finger
 * lands. On release, a travel under five pixels counts as a tap and goes to touchListener instead
 * of the pager, while longer moves reach normal paging. When movable is false, scrollTo drops
 * every request and the parent is no longer asked to stay out of the gesture.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {
    PointF downPoint = new PointF();
    OnSingleTouchListener touchListener;
    /**
     * When false, the pager holds its scroll offset and lets the parent intercept touches.
     */
    boolean movable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The down point is stored to tell a tap from a swipe. With more than one page and
            // paging allowed, the parent is stopped from stealing the gesture.
            case MotionEvent.ACTION_DOWN:
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                if (getChildCount() > 1 && movable) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The request is repeated on every move, so the parent stays out for the whole
                // drag.
                if (getChildCount() > 1 && movable) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A touch from (100,100) to (102,103) travels about 3.6 pixels and counts as a
                // tap. One ending at (103,104) travels exactly 5 and does not.
                float distance = PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y);
                if (distance < 5.0f) {
                    notifySingleTouch(this);
                    // Returning here means the pager itself never handles the release of a tap.
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setMovable(boolean move) {
        movable = move;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While frozen, every scroll request through this method is ignored and the offset stays
        // where it is.
        if (movable) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifySingleTouch(View v) {
        if (touchListener != null) {
            touchListener.onSingleTouch(v);
        }
    }

    public interface OnSingleTouchListener {
        public void onSingleTouch(View v);
    }
}
