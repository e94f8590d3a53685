package com.renrolin.touchfloating.model;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver, so the app can lock the screen; admin rights are removed before uninstall.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
