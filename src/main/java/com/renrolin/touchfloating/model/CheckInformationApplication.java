/*
 * Reads device state from system services and settings, changes it through the same services, and
 * opens system screens. The constructor stores the application context in a static field, so
 * checkAvailableFlash and every instance method use the context of the most recently created
 * instance, and checkAvailableFlash needs an instance to exist first. Each check queries the
 * system on each call, except checkFlash, which returns the torch state last set through setTorch,
 * and isRooted, which needs no context. Setters write settings or call service methods directly,
 * and the open methods start activities from the application context.
 */
package com.renrolin.touchfloating.model;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/**
 * Reads and changes the device states behind the menu's toggles, and opens the matching system
 * screens. Activities are started from the application context, so they carry FLAG_ACTIVITY_NEW_TASK.
 */
public class CheckInformationApplication {
    /**
     * Application context of the last instance, so the static checks work without a context.
     */
    private static Context mContext;
    /**
     * Torch state as last set by turnOnFlash or turnOffFlash.
     */
    private static boolean isFlashOn = false;

    /**
     * Each new instance replaces the shared static context. Taking the application context keeps
     * the static field from holding an activity.
     */
    public CheckInformationApplication(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * True when an su binary exists in one of the usual places.
     */
    public static boolean isRooted() {
        // Only file existence is tested and nothing is run. The first path found ends the loop.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
                "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkAvailableFlash() {
        // Reads the static mContext, so an instance must have been constructed first or mContext
        // is still null.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isAirplaneModeOn() {
        // Airplane mode is read from System settings before Android 4.2 and from Global settings
        // after. The default 0 reads a missing setting as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public boolean checkWifi() {
        // Reports whether the Wi-Fi radio is enabled, not whether it is connected.
        return ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public boolean checkBluetooth() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * True when auto-rotate is on.
     */
    public boolean checkOrientation() {
        // A missing setting defaults to 0 and reads as off.
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * True when mobile data is on, read from the "mobile_data" setting (Secure before Android 4.2).
     */
    public boolean check3G() {
        // Any value other than 1, including a missing setting, reads as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Secure.getInt(mContext.getContentResolver(), "mobile_data", 0) == 1;
        }
        return Settings.Global.getInt(mContext.getContentResolver(), "mobile_data", 0) == 1;
    }

    public boolean checkFlash() {
        // No system query is made: the value starts false in each process and follows only
        // setTorch calls made here, so a torch switched by another app is not reflected.
        return isFlashOn;
    }

    public boolean checkGPS() {
        // Checks only the GPS provider, not other location providers.
        return ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Battery percent from the sticky ACTION_BATTERY_CHANGED intent, or 0 when there is none.
     */
    public float getBatteryLevel() {
        // Registering a null receiver returns the current sticky battery intent without
        // subscribing to later changes.
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // Example: level 57 on scale 100 gives 57.0, and level 114 on scale 200 also gives 57.0. A
        // missing scale defaults to 100.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    public boolean checkAutoBrightScreen() {
        // A missing mode setting counts as manual, so the result is false.
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Screen brightness on the 0..100 scale of setBrightnessScreen.
     */
    public int getValueBrightnessScreen() {
        // Example: a raw 153 gives 153 * 100 / 255 = 60.0, which rounds to 60. A missing setting
        // gives 0.
        return Math.round(Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) * 100f / 255);
    }

    public boolean checkAutoSync() {
        // The master sync switch covers all accounts. It is static, so no context is used.
        return ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * 1 when the ringer is silent, 2 when it vibrates, 0 when it is normal.
     */
    public int checkVibration() {
        // Uses this class's own codes, which differ from setVibration's: here silent gives 1, but
        // setVibration(1) selects vibrate, so a result can't be passed back unchanged.
        switch (((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return 1;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 2;
            default:
                return 0;
        }
    }

    public void setWifi(boolean enabled) {
        ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
    }

    public void setBlueToothOn() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    public void setBlueToothOff() {
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    public void OnOrientation() {
        // Writes 1 (auto-rotate on) to the same key that checkOrientation reads.
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    public void OffOrientation() {
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public void turnOnFlash() {
        // Goes through setTorch, which updates isFlashOn only when it finds a camera with a flash.
        setTorch(true);
    }

    public void turnOffFlash() {
        setTorch(false);
    }

    /**
     * Sets the torch of the first camera that has a flash.
     */
    private void setTorch(boolean on) {
        CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Cameras are visited in the order getCameraIdList returns them. The first whose
            // FLASH_INFO_AVAILABLE is TRUE gets the change, and then the method returns.
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing characteristic (null) as no flash.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraManager.setTorchMode(id, on);
                    // isFlashOn changes only after setTorchMode returns. If no camera has a flash,
                    // or an exception is thrown, the flag keeps its old value.
                    isFlashOn = on;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // The failure is only logged. Callers get no return value or exception.
            e.printStackTrace();
        }
    }

    public void setAutoSync(boolean enabled) {
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    /**
     * Raises the music stream by one step and shows the system volume panel.
     */
    public void increaseAudio() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Lowers the music stream by one step and shows the system volume panel.
     */
    public void reduceAudio() {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Sets the AudioManager ringer mode: 0 silent, 1 vibrate, 2 normal.
     */
    public void setVibration(int mode) {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    /**
     * Switches to manual brightness and sets it to the given percent.
     */
    public void setBrightnessScreen(int percent) {
        // Brightness mode is set to manual first, because in automatic mode the system chooses the
        // brightness itself.
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Integer math truncates. Example: 60 * 255 / 100 = 153, which getValueBrightnessScreen
        // reads back as 60. Likewise 30 gives 7650 / 100 = 76, which reads back as round(29.8) =
        // 30.
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, percent * 255 / 100);
    }

    public void setAutoBrightnessScreen() {
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Before KitKat only: calls ConnectivityManager's hidden setMobileDataEnabled.
     */
    public void setMobileDataEnabled(boolean enabled) {
        // The method is looked up by name at run time. Any exception from the lookup or the call
        // is caught and logged, so a failed call leaves mobile data unchanged.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(connectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks at once when MyAdminReceiver is an active device admin, else asks the user to make it one.
     */
    public void lockScreen() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Whether the active device admin is this app's MyAdminReceiver decides which branch runs.
        ComponentName admin = new ComponentName(mContext, MyAdminReceiver.class);
        if (devicePolicyManager.isAdminActive(admin)) {
            devicePolicyManager.lockNow();
        } else {
            // Opens the system prompt that asks the user to activate the admin. The screen is not
            // locked on this call.
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Expands the status bar through the hidden StatusBarManager.
     */
    public void openNotification() {
        try {
            // The "statusbar" service and expandNotificationsPanel are looked up by name. Any
            // exception is caught and logged, leaving the panel as it was.
            Object statusBar = mContext.getSystemService("statusbar");
            Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openHomeScreen() {
        // ACTION_MAIN with CATEGORY_HOME starts the home screen, as the Home key does.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Kills the background processes of every installed package except this app.
     */
    public void clearMemory() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getInstalledApplications(0) lists every installed package, not only the ones running.
        for (ApplicationInfo info : mContext.getPackageManager().getInstalledApplications(0)) {
            // The app's own package is skipped so that its own process is not killed.
            if (!info.packageName.equals(mContext.getPackageName())) {
                activityManager.killBackgroundProcesses(info.packageName);
            }
        }
    }

    public void openApplicationRunning() {
        mContext.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openSettingAirplane() {
        mContext.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openSettingNetworkMoblie() {
        // The mobile data shortcut opens the data roaming settings screen.
        mContext.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openSettingGPS() {
        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
