package com.renrolin.touchfloating.model;

/**
 * One built-in action: its name, its icon (a drawable resource id, which is also what a menu slot
 * stores) and a note shown under the name.
 */
public class ItemAction {
    private String appName;
    private int app_icon;
    private String app_name_note;

    public ItemAction(String appName, int app_icon, String app_name_note) {
        this.appName = appName;
        this.app_icon = app_icon;
        this.app_name_note = app_name_note;
    }

    public String getAppName() {
        return appName;
    }

    public int getApp_icon() {
        return app_icon;
    }

    public String getApp_name_note() {
        return app_name_note;
    }
}
