// A small stand-in for the Bubbles library, written for this project (not the library's code).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows BubbleLayouts as overlay windows and removes them again on recycle().
 */
public class BubblesManager {
    private final Context mContext;
    private final OnInitializedCallback mCallback;
    private final List<BubbleLayout> mBubbles = new ArrayList<>();

    private BubblesManager(Context context, OnInitializedCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Ready at once, so the callback is told right away.
     */
    public void initialize() {
        mCallback.onInitialized();
    }

    /**
     * Adds the bubble as an overlay window with its top left corner at x, y.
     */
    public void addBubble(BubbleLayout bubble, int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        bubble.mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        bubble.mParams = params;
        bubble.mWindowManager.addView(bubble, params);
        mBubbles.add(bubble);
    }

    /**
     * Removes the windows of all added bubbles.
     */
    public void recycle() {
        for (BubbleLayout bubble : mBubbles) {
            bubble.mWindowManager.removeView(bubble);
        }
        mBubbles.clear();
    }

    public static class Builder {
        private final Context mContext;
        private OnInitializedCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setInitializationCallback(OnInitializedCallback callback) {
            mCallback = callback;
            return this;
        }

        public BubblesManager build() {
            return new BubblesManager(mContext, mCallback);
        }
    }
}
