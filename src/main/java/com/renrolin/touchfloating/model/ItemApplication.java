package com.renrolin.touchfloating.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app with a launcher entry: its label, its icon and the package to launch.
 */
public class ItemApplication {
    private String appName;
    private Drawable app_icon;
    private String packageIn;

    public ItemApplication(String appName, Drawable app_icon, String packageIn) {
        this.appName = appName;
        this.app_icon = app_icon;
        this.packageIn = packageIn;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getApp_icon() {
        return app_icon;
    }

    public String getPackageIn() {
        return packageIn;
    }
}
