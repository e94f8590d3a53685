package com.renrolin.touchfloating.model;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root container of the service's overlay window; the menu layout is inflated into it.
 */
public class MyViewGroup extends FrameLayout {

    public MyViewGroup(Context context) {
        super(context);
    }
}
