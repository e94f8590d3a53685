package com.renrolin.touchfloating.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.renrolin.touchfloating.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the lists shown in the chooser: the built-in actions and the installed apps.
 */
public class InforIconActionAndApplication {

    /**
     * The order is fixed: the chooser adapter marks positions 7 to 9 (settings only), 10 and 11
     * (root) and 13 (flash) by index.
     */
    public List<ItemAction> getAllAction() {
        String settingsOnly = "Opens the settings screen";
        List<ItemAction> itemActions = new ArrayList<>();
        itemActions.add(new ItemAction("Empty", R.drawable.ic_add_nor, ""));
        itemActions.add(new ItemAction("Wifi", R.drawable.ic_wifi_on, ""));
        itemActions.add(new ItemAction("Bluetooth", R.drawable.ic_bluetooth_on, ""));
        itemActions.add(new ItemAction("Auto rotate", R.drawable.ic_rotate_on, ""));
        itemActions.add(new ItemAction("Sync", R.drawable.ic_sync_on, ""));
        itemActions.add(new ItemAction("Ring mode", R.drawable.ic_ring_normal, ""));
        itemActions.add(new ItemAction("Brightness", R.drawable.ic_brightness_60, ""));
        itemActions.add(new ItemAction("Airplane mode", R.drawable.ic_airplane_on, settingsOnly));
        itemActions.add(new ItemAction("Mobile data", R.drawable.ic_mobile_data_on, settingsOnly));
        itemActions.add(new ItemAction("GPS", R.drawable.ic_gps_on, settingsOnly));
        itemActions.add(new ItemAction("Go back", R.drawable.ic_goback_nor, ""));
        itemActions.add(new ItemAction("Menu", R.drawable.ic_menu_nor, ""));
        itemActions.add(new ItemAction("Home", R.drawable.ic_home, ""));
        itemActions.add(new ItemAction("Flashlight", R.drawable.ic_flashlight_on, ""));
        itemActions.add(new ItemAction("Volume up", R.drawable.ic_volume_up, ""));
        itemActions.add(new ItemAction("Volume down", R.drawable.ic_volume_down, ""));
        itemActions.add(new ItemAction("Notifications", R.drawable.ic_notification, ""));
        itemActions.add(new ItemAction("Lock screen", R.drawable.ic_lock_screen, ""));
        itemActions.add(new ItemAction("Running apps", R.drawable.ic_running_apps, ""));
        itemActions.add(new ItemAction("Clear memory", R.drawable.ic_clear_memory, ""));
        itemActions.add(new ItemAction("Battery", R.drawable.ic_battery_57, ""));
        itemActions.add(new ItemAction("Settings", R.drawable.ic_setting_app, ""));
        return itemActions;
    }

    /**
     * Apps with a launcher entry, sorted by name. Slots store an app by its index here, so the
     * order must stay the same between calls.
     */
    public List<ItemApplication> getAppAll(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemApplication> itemApplications = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            itemApplications.add(new ItemApplication(resolveInfo.loadLabel(packageManager).toString(),
                    resolveInfo.loadIcon(packageManager), resolveInfo.activityInfo.packageName));
        }
        Collections.sort(itemApplications, new Comparator<ItemApplication>() {
            @Override
            public int compare(ItemApplication first, ItemApplication second) {
                // Equal names fall back to the package name, so the order never depends on the
                // order the package manager returns.
                int result = first.getAppName().compareToIgnoreCase(second.getAppName());
                return result != 0 ? result : first.getPackageIn().compareTo(second.getPackageIn());
            }
        });
        return itemApplications;
    }
}
