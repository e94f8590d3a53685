/*
 * Drives ServiceTouch end to end under Robolectric. start() checks the settings switch and builds
 * the service from the intent that check started; find() then picks the bubble and the menu out of
 * the shadow window manager. The tests tap the bubble, the slots and the centre, then check device
 * state, started intents, slot tags and toasts. Slot contents are written through ManagerDatabase
 * before the menu opens, and shows() reopens the menu before reading the tag of slot 0. Each test
 * runs Phone.install() first; tearDown closes any open menu and drains the main looper.
 */
package com.renrolin.touchfloating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Transformation;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.renrolin.touchfloating.activity.ViewpagerSettingActivity;
import com.renrolin.touchfloating.database.IconTouchDatabase;
import com.renrolin.touchfloating.database.ImageBackgroundDatabase;
import com.renrolin.touchfloating.database.ManagerDatabase;
import com.renrolin.touchfloating.model.CircleMenuLayout;
import com.renrolin.touchfloating.model.MyAdminReceiver;
import com.renrolin.touchfloating.model.MyViewGroup;
import com.renrolin.touchfloating.service.ServiceTouch;
import com.txusballesteros.bubbles.BubbleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The floating bubble and its menu (ServiceTouch), started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingTouchTest {
    /**
     * P followed by a two-digit suffix forms a drawable id as decimal text, the form the slots
     * store and the item tags carry; the tests parse P + "75" and P + "73" back to ints.
     */
    static final String P = "21308376";
    final Application app = RuntimeEnvironment.getApplication();
    final ContentResolver cr = app.getContentResolver();
    final AudioManager audio = app.getSystemService(AudioManager.class);
    /**
     * A new database on the test application for each test. It writes the slots, backgrounds,
     * alpha and blur that the service shows.
     */
    ManagerDatabase db;
    /**
     * Set by start(). restartTakesSavedLooks builds its service without it.
     */
    ServiceController<ServiceTouch> sc;
    /**
     * Set by find() from the window manager. It stays null until then, and shown() checks for
     * that.
     */
    BubbleLayout bubble;
    MyViewGroup menu;

    @Before
    public void setUp() {
        Phone.install();
        db = new ManagerDatabase(app);
    }

    @After
    public void tearDown() {
        // Closes through the background's close view, so no open menu carries over into the next
        // test.
        if (shown()) menu.findViewById(R.id.im_background_menu_close).performClick();
        idle();
    }

    void start() {
        // setup() runs the activity up to resumed. Checking the switch is what starts
        // ServiceTouch, whose intent getNextStartedService then returns.
        ViewpagerSettingActivity a = Robolectric.buildActivity(ViewpagerSettingActivity.class).setup().get();
        ((CompoundButton) a.findViewById(R.id.swbt_on_off)).setChecked(true);
        // create() followed by startCommand with flags 0 and startId 1 mirrors the system starting
        // the service with the app's intent.
        sc = Robolectric.buildService(ServiceTouch.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        find();
    }

    void find() {
        // A later match overwrites an earlier one, so the last BubbleLayout and MyViewGroup in the
        // list win.
        for (View v : views()) {
            if (v instanceof BubbleLayout) bubble = (BubbleLayout) v;
            if (v instanceof MyViewGroup) menu = (MyViewGroup) v;
        }
        idle();
    }

    List<View> views() {
        // The shadow lists the views currently added to the window manager; removed ones drop out,
        // which the end of shortcuts relies on.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    void idle() {
        // Advances the main looper clock by 500 ms and runs the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    boolean shown() {
        // All three must hold: the menu was found, is still added to the window manager, and is
        // VISIBLE. A hidden menu counts as closed.
        return menu != null && views().contains(menu) && menu.getVisibility() == View.VISIBLE;
    }

    void touch(View v, int dx) {
        // Every event shares one down time and event time. x moves from 10 to 10 + dx, and y stays
        // at 10.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // With dx 0 no MOVE is sent, and the bubble treats the gesture as a tap; 200 or -200 makes
        // it a drag.
        if (dx != 0) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
        idle();
    }

    /** Taps the bubble; a second tap only if the static menu flag was left set by an earlier test. */
    void open() {
        if (!shown()) touch(bubble, 0);
        if (!shown()) touch(bubble, 0);
        assertTrue(shown());
    }

    void close() {
        // A tap on the bubble while the menu is open must close it.
        touch(bubble, 0);
        assertFalse(shown());
    }

    ImageView item(int i) {
        // Child i is item i because CircleMenuLayout inserts its items before the centre child.
        return (ImageView) ((CircleMenuLayout) menu.findViewById(R.id.id_menulayout)).getChildAt(i);
    }

    String tag(int i) {
        return (String) item(i).getTag();
    }

    ImageView bg() {
        return menu.findViewById(R.id.im_background_menu);
    }

    int resId(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    void put(int page, String... icons) {
        // Example: put(0, x) gives a[0] = x and fills a[1] to a[7] with P + "17"; P + "25" and the
        // page number follow as the last two fields.
        String[] a = Arrays.copyOf(icons, 8);
        for (int i = icons.length; i < 8; i++) a[i] = P + "17";
        db.updateIconTouch(new IconTouchDatabase(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], P + "25", page));
    }

    /** Puts the entry into slot 0 of page 0, reopens the menu and returns what slot 0 shows. */
    String shows(String entry) {
        put(0, entry);
        // Closing first makes open() tap again, so slot 0 is read from a freshly opened menu.
        if (shown()) close();
        open();
        return tag(0);
    }

    void press(String entry) {
        // Callers pass only the suffix; P is prepended here.
        shows(P + entry);
        item(0).performClick();
        idle();
    }

    void installApp() throws Exception {
        // Registers a.app with a MAIN and LAUNCHER filter so that launcher queries find it.
        PackageInfo p = new PackageInfo();
        p.packageName = "a.app";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = "a.app";
        shadowOf(app.getPackageManager()).installPackage(p);
        ComponentName c = new ComponentName("a.app", "a.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    float alpha() {
        Transformation t = new Transformation();
        // Samples the background's animation at the current time. The alpha of that transformation
        // is what the tests compare with the saved alpha.
        bg().getAnimation().getTransformation(SystemClock.uptimeMillis(), t);
        return t.getAlpha();
    }

    /** The switch shows the bubble; a tap opens the menu as saved, a tap or the background closes it; a drag sticks to a side. */
    @Test
    public void bubbleOpensAndClosesMenu() {
        start();
        assertFalse(shown());
        open();
        // With a fresh database the background is drawable P + "75" at alpha 0.8, and slot 0 shows
        // P + "20".
        assertEquals(Integer.parseInt(P + "75"), resId(bg()));
        assertEquals(0.8f, alpha(), 1e-4);
        assertEquals(P + "20", tag(0));
        close();
        open();
        menu.findViewById(R.id.im_background_menu_close).performClick();
        idle();
        assertFalse(shown());
        // A 200 px drag to the right snaps x to the screen width minus the bubble width; a drag of
        // -200 snaps x to 0.
        int w = app.getResources().getDisplayMetrics().widthPixels;
        touch(bubble, 200);
        assertEquals(w - bubble.getWidth(), ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);
        touch(bubble, -200);
        assertEquals(0, ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);
        // Dragging must not open the menu.
        assertFalse(shown());
    }

    /** Each toggle changes the device's state, its icon follows, and a reopened menu shows the same. */
    @Test
    public void togglesChangeDeviceState() {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        CameraManager cm = app.getSystemService(CameraManager.class);
        CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Camera "0" reports a flash, so setTorch finds it.
        shadowOf(ch).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cm).addCamera("0", ch);
        // Volume 5 gives the volume rows a known start: the up slot brings it to 6, and the down
        // slot then brings it back to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Automatic brightness at raw 255 is the starting point of the brightness cycle.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
        start();
        Supplier<Object> volume = () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Each row holds the slot suffix, a state reader, then pairs of expected state and
        // expected tag suffix, one pair per press; the last element is what a reopened menu shows.
        // Example: brightness starts in auto mode, and presses give manual 76, 153 and 255, then
        // auto again, where 76 = 30 * 255 / 100 truncated and 153 = 60 * 255 / 100.
        Object[][] rows = {
                {"65", (Supplier<Object>) wifi::isWifiEnabled, false, "64", true, "65"},
                {"23", (Supplier<Object>) BluetoothAdapter.getDefaultAdapter()::isEnabled, true, "23", false, "22"},
                {"21", (Supplier<Object>) () -> sys(Settings.System.ACCELEROMETER_ROTATION), 1, "21", 0, "20"},
                {"31", (Supplier<Object>) () -> shadowOf(cm).getTorchMode("0"), true, "31", false, "30"},
                {"53", (Supplier<Object>) ContentResolver::getMasterSyncAutomatically, true, "53", false, "52"},
                {"42", (Supplier<Object>) audio::getRingerMode, 1, "44", 0, "43", 2, "42"},
                {"49", (Supplier<Object>) () -> sys(Settings.System.SCREEN_BRIGHTNESS_MODE) + "," + sys(Settings.System.SCREEN_BRIGHTNESS),
                        "0,76", "48", "0,153", "49", "0,255", "50", "1,255", "47"},
                {"63", volume, 6, "63"},
                {"62", volume, 5, "62"}};
        for (Object[] r : rows) {
            shows(P + r[0]);
            // k steps through the pairs 2, 4, and so on, so k / 2 is the press number used in the
            // message.
            for (int k = 2; k < r.length; k += 2) {
                item(0).performClick();
                idle();
                assertEquals(r[0] + " press " + k / 2, r[k], ((Supplier<?>) r[1]).get());
                assertEquals(P + r[k + 1], tag(0));
            }
            // Putting the row's first suffix back and reopening must show the tag the last press
            // left, so a new menu agrees with the device state.
            assertEquals(P + r[r.length - 1], shows(P + r[0]));
        }
    }

    int sys(String name) {
        // -1 marks a missing setting.
        return Settings.System.getInt(cr, name, -1);
    }

    /** Shortcuts open their screens and close the menu; lock, clear memory and an empty slot act in place; settings stops the service. */
    @Test
    public void shortcuts() throws Exception {
        installApp();
        start();
        // Each suffix is paired with the intent it must start; filterEquals compares action,
        // categories and data, not extras or flags. For "29", null means no activity may start.
        Object[][] rows = {
                {"35", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)},
                {"29", null},
                {"40", new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)},
                {"41", new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)},
                {"19", new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)},
                {"38", new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)},
                {"34", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)}};
        for (Object[] r : rows) {
            press((String) r[0]);
            Intent got = shadowOf(app).getNextStartedActivity();
            assertTrue(r[0] + ": " + got, r[1] == null ? got == null : ((Intent) r[1]).filterEquals(got));
            assertFalse((String) r[0], shown());
        }
        // Once the receiver is an active admin, the lock slot locks the screen instead of asking.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, MyAdminReceiver.class));
        press("40");
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        // The clear memory slot kills a.app's background processes; the shadow keeps the last
        // package it was given.
        press("24");
        assertEquals("a.app", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        int toasts = ShadowToast.shownToastCount();
        // P + "17" is the filler that put() uses for empty slots; pressing it only shows a toast.
        press("17");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The settings slot opens ViewpagerSettingActivity and stops the service itself.
        // Destroying the service must then remove both the bubble window and the menu window.
        press("27");
        assertEquals(ViewpagerSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
        sc.destroy();
        assertFalse(views().contains(bubble));
        assertFalse("menu left on screen", views().contains(menu));
    }

    /** An app placed in a slot starts from the menu. */
    @Test
    public void launchesPlacedApp() throws Exception {
        installApp();
        // "0a" stores index 0 of the sorted launcher list, which must be a.app for the assertion
        // below to hold.
        put(0, "0a");
        start();
        open();
        item(0).performClick();
        idle();
        assertEquals("a.app", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(shown());
    }

    /** The centre flips to page 1, toggles matching the device, and back; an empty page 1 says "Have not icon". */
    @Test
    public void centreFlipsPages() {
        start();
        open();
        View centre = menu.findViewById(R.id.im_item_center_gridview);
        // With no page 1 row saved, the centre shows a toast and the menu stays on page 0.
        centre.performClick();
        assertEquals("Have not icon", ShadowToast.getTextOfLatestToast());
        assertEquals(P + "35", tag(5));
        assertEquals(R.drawable.ic_customize_nor, resId(centre));
        // Page 1 gets the wifi entry and P + "35" in its first two slots. Wi-Fi is switched off
        // beforehand, so the flip must show P + "64" straight away.
        put(1, P + "65", P + "35");
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        centre.performClick();
        assertEquals("page 1 wifi off", P + "64", tag(0));
        assertEquals(P + "35", tag(1));
        assertEquals(R.drawable.ic_goback_nor, resId(centre));
        // Flipping back reads page 0 again, whose slot 0 shows P + "20".
        centre.performClick();
        assertEquals("page 0 rotate off", P + "20", tag(0));
        assertEquals(P + "35", tag(5));
        assertEquals(R.drawable.ic_customize_nor, resId(centre));
    }

    /** A restart with a null intent shows the saved background, alpha and blur, as a start from the app does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void restartTakesSavedLooks() {
        db.updateImageBackgroud(new ImageBackgroundDatabase(P + "75", false));
        // Two background rows are saved, the second flagged true; the displayed bitmap must differ
        // from the raw P + "73" drawable, which shows the blur was applied.
        db.updateImageBackgroud(new ImageBackgroundDatabase(P + "73", true));
        db.updateAlpha(0.5f);
        db.updateBlur(40);
        // A null intent is what the system passes when it restarts a sticky service.
        Robolectric.buildService(ServiceTouch.class).create().get().onStartCommand(null, 0, 1);
        find();
        open();
        Bitmap b = ((BitmapDrawable) bg().getDrawable()).getBitmap();
        assertEquals(0.5f, alpha(), 1e-4);
        assertFalse(b.sameAs(((BitmapDrawable) app.getDrawable(Integer.parseInt(P + "73"))).getBitmap()));
        close();
        start();
        open();
        // sameAs compares pixels, so a start from the app must produce the identical blurred
        // bitmap and alpha.
        assertTrue(b.sameAs(((BitmapDrawable) bg().getDrawable()).getBitmap()));
        assertEquals(0.5f, alpha(), 1e-4);
    }

    /** initImageMenu: the battery slot shows the band of level/scale. */
    @Test
    public void batteryIcon() {
        start();
        // The levels sit on scale 200 on either side of each band edge. Example: 5/200 is 2.5% and
        // 6/200 is 3%, which give different icons; 172/200 is 86%.
        int[] level = {5, 6, 30, 32, 56, 58, 86, 88, 114, 116, 142, 144, 170, 172};
        String[] icon = {"54", "56", "56", "57", "57", "58", "58", "59", "59", "60", "60", "61", "61", "55"};
        for (int i = 0; i < level.length; i++) {
            // getBatteryLevel reads this sticky broadcast through registerReceiver(null, ...).
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, level[i]).putExtra(BatteryManager.EXTRA_SCALE, 200));
            assertEquals(level[i] + "/200", P + icon[i], shows(P + "59"));
        }
    }

    /** initImageMenu: the brightness slot shows auto or the percent band of 0..255; the ring slot the ringer mode. */
    @Test
    public void brightnessAndRingIcons() {
        start();
        // -1 stands for automatic mode and the others are manual raw values. Pairs sit on either
        // side of a band edge: 76 reads as round(29.8) = 30 and 80 as round(31.4) = 31; 153 reads
        // as 60 and 156 as 61.
        int[] raw = {-1, 0, 76, 80, 153, 156, 255};
        String[] icon = {"47", "48", "48", "49", "49", "50", "50"};
        for (int i = 0; i < raw.length; i++) {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, raw[i] < 0 ? 1 : 0);
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, Math.max(raw[i], 0));
            assertEquals("brightness " + raw[i], P + icon[i], shows(P + "49"));
        }
        // Each ringer mode must show its own icon suffix.
        int[] mode = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
        String[] ring = {"43", "44", "42"};
        for (int i = 0; i < mode.length; i++) {
            audio.setRingerMode(mode[i]);
            assertEquals("ringer " + mode[i], P + ring[i], shows(P + "42"));
        }
    }
}
