/*
 * Shows a floating bubble over other apps, and tapping it shows or hides a circular quick-settings
 * menu held in a second overlay window. onCreate builds the bubble and the hidden menu window
 * once. onStartCommand then loads the opacity, blur and background image, draws the background and
 * reloads the icons. Each menu entry is a drawable resource id kept as a string: a toggle calls
 * CheckInformationApplication and swaps its icon in mImages, an action closes the menu, and any
 * other entry launches an installed app. The center item flips between two icon pages, and
 * isCompleteAnimation blocks bubble taps while a zoom animation runs.
 */
package com.renrolin.touchfloating.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.database.IconTouchDatabase;
import com.renrolin.touchfloating.database.ImageBackgroundDatabase;
import com.renrolin.touchfloating.database.ManagerDatabase;
import com.renrolin.touchfloating.model.CheckInformationApplication;
import com.renrolin.touchfloating.model.CircleMenuLayout;
import com.renrolin.touchfloating.model.InforIconActionAndApplication;
import com.renrolin.touchfloating.model.ItemApplication;
import com.renrolin.touchfloating.model.MyViewGroup;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;
import com.txusballesteros.bubbles.OnInitializedCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceTouch extends Service {
    private BubblesManager bubblesManager;
    private BubbleLayout bubbleView;

    //enable touch and menu
    private static boolean isEnableTouch = false;
    /**
     * True while the menu is shown. The bubble click sets it, and closeMenu and onDestroy clear
     * it. Being static, it is shared by every instance in the process.
     */
    private static boolean isEnableMenu = false;
    /**
     * False from the start to the end of a zoom animation. While it is false, bubble taps are
     * ignored so an open and a close cannot overlap.
     */
    private boolean isCompleteAnimation = true;

    //animation
    private AlphaAnimation alphaUp;

    //data from activity
    private static float alpha = 0, blur = 0;
    /**
     * Holds one of two things, chosen by positionImage. When positionImage is below 5 it is a
     * drawable resource id written as a decimal string; otherwise it is a file path.
     */
    private static String linkImage;
    /**
     * Index of the chosen background in the database list. Values below 5 select a built-in
     * resource; higher values select a file.
     */
    private static int positionImage;


    //Database
    private ManagerDatabase managerDatabase;
    private CheckInformationApplication checkInformationApplication;
    /**
     * iconTouchDatabase holds the eight icons of pageCurrent. The temp copy is only used by
     * clickItemCenter to look at page 1 before switching to it.
     */
    private IconTouchDatabase iconTouchDatabase = null, iconTouchDatabaseTemp;
    private List<ImageBackgroundDatabase> imageGirdViews;
    private InforIconActionAndApplication inforIconActionAndApplication;

    private WindowManager.LayoutParams params;
    private MyViewGroup mViewContainer;
    private WindowManager mWindow;
    private View mView;
    private LayoutInflater inflater;
    private CircleMenuLayout circleMenuLayout;
    private CircleImageView im_background_menu;
    private ImageView im_item_center_gridview;
    // menu icons are drawable resource ids stored as strings
    private List<String> mImages, mImagesTemp;
    private List<ItemApplication> itemApplications;
    /**
     * pageCurrent is 0 or 1 and is passed to getIconTouch. countIcon counts the placeholder icons
     * at the start of page 1.
     */
    int pageCurrent = 0, countIcon;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Builds the bubble and the menu window once. onStartCommand relies on circleMenuLayout,
        // managerDatabase and im_background_menu created here.
        initBubbles();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // The extras default to -1 when absent. The catch branch runs only if reading throws, for
        // example when the system restarts this sticky service with a null intent.
        isEnableTouch = true;
        try {
            alpha = intent.getFloatExtra("ALPHA", -1);
            blur = intent.getFloatExtra("BLUR", -1);
            linkImage = intent.getStringExtra("LINKIMAGE");
            positionImage = intent.getIntExtra("POSITIONIMAGE", -1);
        } catch (Exception e) {
            // Takes the first background flagged as current. Its list index becomes positionImage,
            // so the below-5 rule in setMenu treats it the same way as a value from the intent.
            imageGirdViews = managerDatabase.getImageBackground();
            for (int i = 0; i < imageGirdViews.size(); i++) {
                if (imageGirdViews.get(i).getImageCurrent()) {
                    linkImage = imageGirdViews.get(i).getLinkImage();
                    positionImage = i;
                    break;
                }
            }
            alpha = managerDatabase.getAlpha();
            blur = managerDatabase.getBlur();
        }
        // The background is drawn first. initImageMenu then rebuilds mImages from the database and
        // the device state, and the rebuilt list is pushed to the layout.
        setMenu();
        initImageMenu();
        circleMenuLayout.updateImageView(mImages);
        // START_STICKY asks the system to recreate the service after it is killed, which is where
        // the null-intent fallback above comes in.
        return START_STICKY;
    }

    /**
     * Draws the menu background from linkImage. If a resource string fails to parse, the id stays
     * -1.
     */
    private void setMenu() {
        if (positionImage < 5) {
            int idImageBackground = -1;
            try {
                idImageBackground = Integer.parseInt(linkImage);
            } catch (Exception e1) {
            }

            im_background_menu.setImageResource(idImageBackground);
            // When blur is nonzero, the resource is decoded to a bitmap, blurred by blur and
            // cropped to a circle. This replaces the plain resource set just above.
            if (blur != 0) {
                Bitmap iconCenter = BitmapFactory.decodeResource(getApplicationContext().getResources(), idImageBackground);
                iconCenter = circleMenuLayout.blurImage(getApplicationContext(), iconCenter, blur);
                im_background_menu.setImageBitmap(circleMenuLayout.getCircularBitmap(iconCenter));
            }
        } else {
            try {
                File file = new File(linkImage);
                // 500 and 500 are passed as the size arguments of decodeFile. Unlike the resource
                // branch, the blurred file bitmap is not passed through getCircularBitmap.
                Bitmap bmImage = circleMenuLayout.decodeFile(file, 500, 500);
                im_background_menu.setImageBitmap(bmImage);
                if (blur != 0) {
                    Bitmap bmImageTemp = circleMenuLayout.blurImage(getApplicationContext(), bmImage, blur);
                    im_background_menu.setImageBitmap(bmImageTemp);
                }
            } catch (Exception e) {
                // A failed decode is only logged, and the image view keeps whatever it showed
                // before.
                e.printStackTrace();
            }

        }
    }

    /**
     * The bubble is added only when the manager's initialization callback fires. initWindow runs
     * as soon as initialize() returns, without waiting for that callback.
     */
    private void initBubbles() {
        bubblesManager = new BubblesManager.Builder(this)
                .setInitializationCallback(new OnInitializedCallback() {
                    @Override
                    public void onInitialized() {
                        addNewBubble();
                    }
                })
                .build();
        bubblesManager.initialize();
        initWindow();
    }

    /**
     * Creates the menu overlay, adds it to the window manager and wires its click handlers, then
     * leaves it hidden.
     */
    private void initWindow() {
        pageCurrent = 0;
        managerDatabase = new ManagerDatabase(getApplicationContext());
        inflater = LayoutInflater.from(this);
        mViewContainer = new MyViewGroup(this);
        mView = inflater.inflate(R.layout.activity_service, mViewContainer);
        mWindow = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();

        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_FOCUSABLE keeps key focus with the app underneath. NOT_TOUCH_MODAL sends touches
        // outside the menu to the windows behind. KEEP_SCREEN_ON applies while the window is
        // attached, and LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;

        params.format = PixelFormat.TRANSLUCENT;
        // The view is added once here and is hidden at the end of this method. Opening and closing
        // the menu then only change its visibility.
        mWindow.addView(mView, params);

        // circleMenuLayout is still null at this point, so the updateImageView call inside
        // initImageMenu throws and its catch swallows it. The list reaches the layout through
        // setMenuItemIconsAndTexts below.
        initImageMenu();
        circleMenuLayout = mView.findViewById(R.id.id_menulayout);
        circleMenuLayout.setMenuItemIconsAndTexts(mImages);
        circleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {
                // Dispatches on the clicked icon's resource string. Toggles call the device
                // setter, write the opposite icon into mImages and fall through to the refresh at
                // the end. System-screen actions close the menu and return, skipping the refresh.
                switch (mImages.get(pos)) {
                    // Both airplane icons only open the settings screen, and the icon is not
                    // swapped. The real state is read again on the next initImageMenu.
                    case "" + R.drawable.ic_airplane_off:
                        checkInformationApplication.openSettingAirplane();
                        closeMenu();
                        return;
                    case "" + R.drawable.ic_airplane_on:
                        checkInformationApplication.openSettingAirplane();

                        closeMenu();
                        return;
                    case "" + R.drawable.ic_bluetooth_on:
                        checkInformationApplication.setBlueToothOff();
                        mImages.set(pos, "" + R.drawable.ic_bluetooth_off);
                        break;
                    case "" + R.drawable.ic_bluetooth_off:
                        checkInformationApplication.setBlueToothOn();
                        mImages.set(pos, "" + R.drawable.ic_bluetooth_on);
                        break;
                    case "" + R.drawable.ic_wifi_on:
                        checkInformationApplication.setWifi(false);
                        mImages.set(pos, "" + R.drawable.ic_wifi_off);
                        break;
                    case "" + R.drawable.ic_wifi_off:
                        checkInformationApplication.setWifi(true);
                        mImages.set(pos, "" + R.drawable.ic_wifi_on);
                        break;
                    case "" + R.drawable.ic_rotate_on:
                        checkInformationApplication.OffOrientation();
                        mImages.set(pos, "" + R.drawable.ic_rotate_off);
                        break;
                    case "" + R.drawable.ic_rotate_off:
                        checkInformationApplication.OnOrientation();
                        mImages.set(pos, "" + R.drawable.ic_rotate_on);
                        break;
                    case "" + R.drawable.ic_mobile_data_on:
                        // From KitKat on, mobile data is only offered through the settings screen.
                        // Only older releases set it directly here and swap the icon.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            checkInformationApplication.openSettingNetworkMoblie();
                            closeMenu();
                            return;
                        } else {
                            checkInformationApplication.setMobileDataEnabled(false);
                            mImages.set(pos, "" + R.drawable.ic_mobile_data_off);
                        }
                        break;
                    case "" + R.drawable.ic_mobile_data_off:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            checkInformationApplication.openSettingNetworkMoblie();
                            closeMenu();
                            return;
                        } else {
                            checkInformationApplication.setMobileDataEnabled(true);
                            mImages.set(pos, "" + R.drawable.ic_mobile_data_on);
                        }
                        break;
                    case "" + R.drawable.ic_flashlight_on:
                        checkInformationApplication.turnOffFlash();
                        mImages.set(pos, "" + R.drawable.ic_flashlight_off);
                        break;
                    case "" + R.drawable.ic_flashlight_off:
                        checkInformationApplication.turnOnFlash();
                        mImages.set(pos, "" + R.drawable.ic_flashlight_on);
                        break;
                    case "" + R.drawable.ic_sync_on:
                        checkInformationApplication.setAutoSync(false);
                        mImages.set(pos, "" + R.drawable.ic_sync_off);
                        break;
                    case "" + R.drawable.ic_sync_off:
                        checkInformationApplication.setAutoSync(true);
                        mImages.set(pos, "" + R.drawable.ic_sync_on);
                        break;
                    case "" + R.drawable.ic_volume_up:
                        checkInformationApplication.increaseAudio();
                        break;
                    case "" + R.drawable.ic_volume_down:
                        checkInformationApplication.reduceAudio();
                        break;
                    // The vibration values form a three-step cycle, setting vibrate, silent and
                    // normal in turn, and each press advances to the next icon.
                    case "" + R.drawable.ic_ring_normal:
                        checkInformationApplication.setVibration(AudioManager.RINGER_MODE_VIBRATE);
                        mImages.set(pos, "" + R.drawable.ic_ring_vibrate);
                        break;
                    case "" + R.drawable.ic_ring_vibrate:
                        checkInformationApplication.setVibration(AudioManager.RINGER_MODE_SILENT);
                        mImages.set(pos, "" + R.drawable.ic_ring_silent);
                        break;
                    case "" + R.drawable.ic_ring_silent:
                        checkInformationApplication.setVibration(AudioManager.RINGER_MODE_NORMAL);
                        mImages.set(pos, "" + R.drawable.ic_ring_normal);
                        break;
                    // Brightness cycles auto to 30 to 60 to 100 and back to auto, one step per
                    // press.
                    case "" + R.drawable.ic_brightness_auto:
                        checkInformationApplication.setBrightnessScreen(30);
                        mImages.set(pos, "" + R.drawable.ic_brightness_30);
                        break;
                    case "" + R.drawable.ic_brightness_30:
                        checkInformationApplication.setBrightnessScreen(60);
                        mImages.set(pos, "" + R.drawable.ic_brightness_60);
                        break;
                    case "" + R.drawable.ic_brightness_60:
                        checkInformationApplication.setBrightnessScreen(100);
                        mImages.set(pos, "" + R.drawable.ic_brightness_100);
                        break;
                    case "" + R.drawable.ic_brightness_100:
                        checkInformationApplication.setAutoBrightnessScreen();
                        mImages.set(pos, "" + R.drawable.ic_brightness_auto);
                        break;
                    // Closes the menu but uses break rather than return, so the icon refresh below
                    // still runs.
                    case "" + R.drawable.ic_lock_screen:
                        checkInformationApplication.lockScreen();

                        closeMenu();
                        break;
                    case "" + R.drawable.ic_notification:
                        checkInformationApplication.openNotification();
                        closeMenu();
                        return;
                    case "" + R.drawable.ic_home:
                        checkInformationApplication.openHomeScreen();
                        closeMenu();
                        return;
                    // Clearing memory leaves the menu open and keeps its icon unchanged.
                    case "" + R.drawable.ic_clear_memory:
                        checkInformationApplication.clearMemory();

                        break;
                    case "" + R.drawable.ic_running_apps:
                        checkInformationApplication.openApplicationRunning();

                        closeMenu();
                        return;
                    case "" + R.drawable.ic_gps_on:
                        checkInformationApplication.openSettingGPS();

                        closeMenu();
                        return;
                    case "" + R.drawable.ic_gps_off:
                        checkInformationApplication.openSettingGPS();

                        closeMenu();
                        return;
                    case "" + R.drawable.ic_setting_app:
                        // Launches this app's own launcher activity and stops the service. If no
                        // launch intent is found, nothing happens and the menu stays open.
                        Intent settingIntent = getPackageManager().getLaunchIntentForPackage("com.renrolin.touchfloating");
                        if (settingIntent != null) {
                            // We found the activity now start the activity

                            startActivity(settingIntent);
                            // stopSelf leads to onDestroy, which removes the bubble and the menu
                            // window.
                            stopSelf();
                        }
                        break;
                    // ic_add_nor marks an empty slot, so pressing it only shows a toast.
                    case "" + R.drawable.ic_add_nor:
                        Toast.makeText(ServiceTouch.this, "Ch\u01b0a co\u0301 phi\u0301m t\u0103\u0301t", Toast.LENGTH_SHORT).show();
                        break;
                    // Any entry not matched above is treated as an app shortcut. If parsing or the
                    // list lookup throws, it breaks out and refreshes the icons unchanged.
                    default:
                        try {
                            inforIconActionAndApplication = new InforIconActionAndApplication();
                            // The index refers to the list that getAppAll returns at click time,
                            // rebuilt on every press.
                            itemApplications = inforIconActionAndApplication.getAppAll(ServiceTouch.this);
                            // app entries hold the app index followed by one extra character
                            int position = Integer.parseInt(mImages.get(pos).substring(0, mImages.get(pos).length() - 1));
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemApplications.get(position).getPackageIn());
                            if (launchIntent != null) {
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            }
                            closeMenu();
                            return;
                        } catch (Exception e) {
                            break;
                        }
                }
                // Pushes the in-place edits to mImages to the layout so the swapped icon appears.
                circleMenuLayout.updateImageView(mImages);
            }

            @Override
            public void itemCenterClick(View view) {
                // The center item switches between icon page 0 and icon page 1.
                clickItemCenter();
            }
        });
        im_item_center_gridview = mView.findViewById(R.id.im_item_center_gridview);
        // Tapping the outer background closes the menu, just as a second bubble tap does.
        mView.findViewById(R.id.im_background_menu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        im_background_menu = mView.findViewById(R.id.im_background_menu);
        // The menu stays hidden until startMenu makes it visible.
        mView.setVisibility(View.GONE);
    }

    /*
   This is a method to add information of one bubble
    */
    private void addNewBubble() {
        // Inflated without a parent, because the bubbles manager attaches the view itself.
        bubbleView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.button_touch_layout, null);
        bubbleView.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
            @Override
            public void onBubbleClick(BubbleLayout bubble) {
                // Taps during a zoom animation are dropped, so a new animation cannot start over a
                // running one.
                if (isCompleteAnimation) {
                    if (!isEnableMenu) {
                        startMenu();
                        isEnableMenu = true;
                    } else {
                        closeMenu();
                        // closeMenu has already cleared the flag, so this line only repeats that.
                        isEnableMenu = false;
                    }
                }
            }
        });
        bubbleView.setShouldStickToWall(true);
        // The same _280sdp dimension is passed for both int arguments of addBubble.
        bubblesManager.addBubble(bubbleView, (int) getApplicationContext().getResources().getDimension(R.dimen._280sdp), (int) getApplicationContext().getResources().getDimension(R.dimen._280sdp));
    }

    /**
     * Acts only when the menu is open. The ring and the background zoom out over 200 ms.
     */
    private void closeMenu() {
        if (isEnableMenu) {
            YoYo.with(Techniques.ZoomOut).duration(200).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isCompleteAnimation = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The window is hidden only when the ring's zoom-out ends, so the animation
                    // stays visible until then.
                    isCompleteAnimation = true;

                    // Removes the fixed-opacity animation that startMenu applied, so the next
                    // opening starts from a clean view.
                    im_background_menu.clearAnimation();
                    mView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(circleMenuLayout);
            YoYo.with(Techniques.ZoomOut).duration(200).playOn(im_background_menu);

            // Cleared at once rather than at animation end, so repeated calls during the zoom-out
            // do nothing.
            isEnableMenu = false;
        }
    }

    /**
     * Rebuilds mImages from the eight stored icons of pageCurrent, then replaces stored icons to
     * match live device state. A new list is created each time, and the click listener reads the
     * field, so it always sees the latest list.
     */
    private void initImageMenu() {
        checkInformationApplication = new CheckInformationApplication(getApplicationContext());
        iconTouchDatabase = managerDatabase.getIconTouch(pageCurrent);
        mImages = new ArrayList<String>();
        mImages.add(iconTouchDatabase.getIconOne());
        mImages.add(iconTouchDatabase.getIconTwo());
        mImages.add(iconTouchDatabase.getIconThree());
        mImages.add(iconTouchDatabase.getIconFour());
        mImages.add(iconTouchDatabase.getIconFive());
        mImages.add(iconTouchDatabase.getIconSix());
        mImages.add(iconTouchDatabase.getIconSeven());
        mImages.add(iconTouchDatabase.getIconEight());

        // swap toggle icons to match the current device state
        for (int i = 0; i < mImages.size(); i++) {
            // Only the "on" variants of these icons, plus battery_57, brightness_60 and
            // ring_normal, are checked against the device. Any other icon stays as stored.
            switch (mImages.get(i)) {
                case "" + R.drawable.ic_airplane_on:
                    if (!checkInformationApplication.isAirplaneModeOn()) {
                        mImages.set(i, "" + R.drawable.ic_airplane_off);
                    }
                    break;
                case "" + R.drawable.ic_wifi_on:
                    if (!checkInformationApplication.checkWifi()) {
                        mImages.set(i, "" + R.drawable.ic_wifi_off);
                    }
                    break;
                case "" + R.drawable.ic_bluetooth_on:
                    if (!checkInformationApplication.checkBluetooth()) {
                        mImages.set(i, "" + R.drawable.ic_bluetooth_off);
                    }
                    break;
                case "" + R.drawable.ic_rotate_on:
                    if (!checkInformationApplication.checkOrientation()) {
                        mImages.set(i, "" + R.drawable.ic_rotate_off);
                    }
                    break;
                case "" + R.drawable.ic_mobile_data_on:
                    if (!checkInformationApplication.check3G()) {
                        mImages.set(i, "" + R.drawable.ic_mobile_data_off);
                    }
                    break;
                case "" + R.drawable.ic_flashlight_on:
                    if (!checkInformationApplication.checkFlash()) {
                        mImages.set(i, "" + R.drawable.ic_flashlight_off);
                    }
                    break;
                case "" + R.drawable.ic_gps_on:
                    if (!checkInformationApplication.checkGPS()) {
                        mImages.set(i, "" + R.drawable.ic_gps_off);
                    }
                    break;
                case "" + R.drawable.ic_battery_57:
                    // The level picks a bucket: below 3 gives 0, up to 15 gives 15, and so on up
                    // to above 85 giving 100. A level of 50 falls in the band above 43 and up to
                    // 57, so it shows battery_57.
                    float percentBattery = checkInformationApplication.getBatteryLevel();
                    if (percentBattery < 3) {
                        mImages.set(i, "" + R.drawable.ic_battery_0);
                    } else if (percentBattery >= 3 && percentBattery <= 15) {
                        mImages.set(i, "" + R.drawable.ic_battery_15);
                    } else if (percentBattery > 15 && percentBattery <= 28) {
                        mImages.set(i, "" + R.drawable.ic_battery_28);
                    } else if (percentBattery > 28 && percentBattery <= 43) {
                        mImages.set(i, "" + R.drawable.ic_battery_43);
                    } else if (percentBattery > 43 && percentBattery <= 57) {
                        mImages.set(i, "" + R.drawable.ic_battery_57);
                    } else if (percentBattery > 57 && percentBattery <= 71) {
                        mImages.set(i, "" + R.drawable.ic_battery_71);
                    } else if (percentBattery > 71 && percentBattery <= 85) {
                        mImages.set(i, "" + R.drawable.ic_battery_85);
                    } else if (percentBattery > 85) {
                        mImages.set(i, "" + R.drawable.ic_battery_100);
                    }
                    break;
                case "" + R.drawable.ic_brightness_60:
                    // Auto mode shows the auto icon. Otherwise, values up to 30 show 30, 31 to 60
                    // show 60, and anything higher shows 100; a value of 45 shows the 60 icon.
                    if (checkInformationApplication.checkAutoBrightScreen()) {
                        mImages.set(i, "" + R.drawable.ic_brightness_auto);
                    } else {
                        int valueBrightnessScreen = checkInformationApplication.getValueBrightnessScreen();
                        if (valueBrightnessScreen <= 30) {
                            mImages.set(i, "" + R.drawable.ic_brightness_30);
                        } else if (valueBrightnessScreen <= 60 && valueBrightnessScreen > 30) {
                            mImages.set(i, "" + R.drawable.ic_brightness_60);
                        } else {
                            mImages.set(i, "" + R.drawable.ic_brightness_100);
                        }
                    }
                    break;
                case "" + R.drawable.ic_sync_on:
                    if (!checkInformationApplication.checkAutoSync()) {
                        mImages.set(i, "" + R.drawable.ic_sync_off);
                    }
                    break;
                case "" + R.drawable.ic_ring_normal:
                    // checkVibration returning 1 shows the silent icon and 2 shows the vibrate
                    // icon. Any other value keeps the normal icon.
                    switch (checkInformationApplication.checkVibration()) {
                        case 1:
                            mImages.set(i, "" + R.drawable.ic_ring_silent);
                            break;
                        case 2:
                            mImages.set(i, "" + R.drawable.ic_ring_vibrate);
                            break;
                    }
                    break;
            }
        }
        try {
            // Throws while circleMenuLayout is still unset during initWindow, and the empty catch
            // absorbs that.
            circleMenuLayout.updateImageView(mImages);
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the icons before showing the window, so toggles reflect any changes made while the
     * menu was hidden. The background is then drawn with the same rules as setMenu.
     */
    private void startMenu() {
        initImageMenu();
        mView.setVisibility(View.VISIBLE);
        if (positionImage < 5) {
            int idImage = Integer.parseInt(linkImage);
            im_background_menu.setImageResource(idImage);
            if (blur != 0) {
                Bitmap iconCenter = BitmapFactory.decodeResource(getApplicationContext().getResources(), idImage);
                iconCenter = circleMenuLayout.blurImage(getApplicationContext(), iconCenter, blur);
                im_background_menu.setImageBitmap(circleMenuLayout.getCircularBitmap(iconCenter));
            }
        } else {
            try {
                File file = new File(linkImage);
                Bitmap bmImage = circleMenuLayout.decodeFile(file, 500, 500);
                im_background_menu.setImageBitmap(bmImage);
                if (blur != 0) {
                    Bitmap bmImageTemp = circleMenuLayout.blurImage(getApplicationContext(), bmImage, blur);
                    im_background_menu.setImageBitmap(bmImageTemp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // alpha up
        alphaUp = new AlphaAnimation(alpha, alpha);
        alphaUp.setFillAfter(true);

        // The ring and the background zoom in together over 200 ms. Only the ring's listener gates
        // taps and applies the opacity.
        YoYo.with(Techniques.ZoomIn).duration(200).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCompleteAnimation = false;
                im_background_menu.startAnimation(alphaUp);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isCompleteAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(circleMenuLayout);
        YoYo.with(Techniques.ZoomIn).duration(200).playOn(im_background_menu);
    }

    /**
     * On page 0, page 1 is read first and its placeholder icons are counted from the first slot
     * until the first real icon. Only a count of 8, meaning every slot is empty, refuses the
     * switch. For example, two placeholders followed by an app give a count of 2, and the page
     * still changes.
     */
    private void clickItemCenter() {
        if (pageCurrent == 0) {
            iconTouchDatabaseTemp = managerDatabase.getIconTouch(1);
            mImagesTemp = new ArrayList<String>();
            mImagesTemp.add(iconTouchDatabaseTemp.getIconOne());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconTwo());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconThree());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconFour());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconFive());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconSix());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconSeven());
            mImagesTemp.add(iconTouchDatabaseTemp.getIconEight());
            countIcon = 0;
            for (int i = 0; i < mImagesTemp.size(); i++) {
                if (mImagesTemp.get(i).equals("" + R.drawable.ic_add_nor)) {
                    countIcon = countIcon + 1;
                } else {
                    break;
                }
            }
            if (countIcon == 8) {
                Toast.makeText(ServiceTouch.this, "Have not icon", Toast.LENGTH_SHORT).show();
                return;
            }
            pageCurrent = 1;
            // The center item shows a back icon on page 1 and the customize icon on page 0.
            im_item_center_gridview.setImageResource(R.drawable.ic_goback_nor);
        } else {
            pageCurrent = 0;
            im_item_center_gridview.setImageResource(R.drawable.ic_customize_nor);
        }
        // Loads the new page with its toggle icons matched to the device state, as on opening.
        initImageMenu();
    }

    @Override
    public void onDestroy() {
        // Releases the bubble manager and removes the menu's window before the service goes away.
        bubblesManager.recycle();
        // Pairs with the addView in initWindow, so the overlay does not outlive the service.
        mWindow.removeView(mView);
        // The flag is static, so it is reset here. Otherwise the next service instance would treat
        // its first bubble tap as a close.
        isEnableMenu = false;
        super.onDestroy();
    }
}
