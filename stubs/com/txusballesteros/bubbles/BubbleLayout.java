// A small stand-in for the Bubbles library, written for this project (not the library's code).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A floating bubble: dragging moves its window, a tap reports to the listener and, with
 * stick-to-wall on, a drag ends at the nearer screen side.
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Told when the bubble is tapped without a drag.
     */
    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    /** Set by BubblesManager.addBubble. */
    WindowManager mWindowManager;
    WindowManager.LayoutParams mParams;

    private OnBubbleClickListener mListener;
    private boolean mShouldStickToWall;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mDragging;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        mListener = listener;
    }

    public void setShouldStickToWall(boolean shouldStick) {
        mShouldStickToWall = shouldStick;
    }

    /**
     * Moves the window once the finger has gone past the touch slop; otherwise the release
     * counts as a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - mDownRawX);
                int dy = (int) (event.getRawY() - mDownRawY);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mParams.x = mDownX + dx;
                    mParams.y = mDownY + dy;
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    mListener.onBubbleClick(this);
                } else if (mShouldStickToWall) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    mParams.x = mParams.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
        }
        return true;
    }
}
