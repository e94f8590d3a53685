/*
 * Drives the settings screen under Robolectric, and each test starts with the database file
 * deleted and a phone without camera flash. The helpers chain one pick: chooser taps a menu slot
 * and builds the chooser from the intent the screen started for a result, click taps a list row,
 * and back hands the chooser's result to the screen through the request saved in req. The field a
 * holds the screen last opened and req holds the last captured request, so open must run before v,
 * item or next, and next must run before back. The assertions compare menu tags, grid cells,
 * dialog text, bars and stored rows, each read through a fresh ManagerDatabase.
 */
package com.renrolin.touchfloating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;
import com.renrolin.touchfloating.activity.*;
import com.renrolin.touchfloating.database.*;
import com.renrolin.touchfloating.editimage.EditActivity;
import com.renrolin.touchfloating.service.ServiceTouch;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The settings screen with its chooser, grid, dialog, editor, bars, switch and uninstall. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Expected values compared as strings. Page 1 holds ADD in all eight slots after seeding, GAL
     * is the grid's last cell, and P0 lists page 0's eight slot tags in order.
     */
    static final String ADD = "2130837617", GAL = "2130837626";
    static final String[] P0 = {"2130837621", "2130837623", "2130837638", "2130837624", "2130837631", "2130837635", "2130837642", "2130837640"};
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Every view lookup and result delivery targets a, and each open call replaces it.
     */
    Activity a;
    /**
     * Set by next and reused by back, photo and the direct receiveResult calls to answer the same
     * request.
     */
    ShadowActivity.IntentForResult req;

    @Before
    public void setUp() {
        // Removing the database means the next ManagerDatabase meets a first run and seeds its
        // defaults.
        Phone.install();
        // With no flash the chooser's flash row must refuse; the last test turns the feature on to
        // see it accepted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
    }

    Activity open() {
        // setup runs create, start and resume, so the menu, grid, bars and switch are filled
        // before any lookup.
        return a = Robolectric.buildActivity(ViewpagerSettingActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T v(int id) {
        return (T) a.findViewById(id);
    }

    static void idle() {
        // Runs the queued main-looper tasks, so posted work such as result handling and dialog
        // display is done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ManagerDatabase db() {
        // Each call builds a new manager on the application context, which the tests use to read
        // back what the screen wrote.
        return new ManagerDatabase(app);
    }

    List<String> row(int p) {
        // Page p's row is its eight slot tags in order followed by getIconZero, so
        // row(0).subList(0, 8) compares only the slots.
        IconTouchDatabase t = db().getIconTouch(p);
        return Arrays.asList(t.getIconOne(), t.getIconTwo(), t.getIconThree(), t.getIconFour(), t.getIconFive(),
                t.getIconSix(), t.getIconSeven(), t.getIconEight(), t.getIconZero());
    }

    View item(int i) {
        // Slot i is the i-th child of the menu layout, and its tag is the value shown in that
        // slot.
        return ((ViewGroup) v(R.id.id_menulayout)).getChildAt(i);
    }

    List<String> menu() {
        List<String> l = new ArrayList<>();
        // Always reads eight slots; with fewer children getChildAt returns null and getTag throws.
        for (int i = 0; i < 8; i++) l.add((String) item(i).getTag());
        return l;
    }

    void running(boolean on) {
        RunningServiceInfo i = new RunningServiceInfo();
        i.service = new ComponentName(app, ServiceTouch.class);
        // Tests set this before any action whose effect on the service depends on whether
        // ServiceTouch is reported as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(on ? List.of(i) : List.of());
    }

    Intent lastService() {
        // Returns the newest started service; throws IndexOutOfBoundsException when none was
        // started.
        List<Intent> l = shadowOf(app).getAllStartedServices();
        return l.get(l.size() - 1);
    }

    Intent next() {
        // If nothing was started for a result, req is null and reading its intent throws.
        req = shadowOf(a).getNextStartedActivityForResult();
        return req.intent;
    }

    void back(Activity c) {
        // Returns c's result code and data to a under the saved request, as the system does when
        // the activity ends, then idles so the follow-up work runs.
        shadowOf(a).receiveResult(req.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        idle();
    }

    FragmentActivity chooser(int slot) {
        item(slot).performClick();
        // The captured intent builds the chooser, so it receives whatever extras the screen put in
        // it.
        FragmentActivity c = Robolectric.buildActivity(ViewpagerChooseTaskActivity.class, next()).setup().get();
        idle();
        return c;
    }

    static ListView list(FragmentActivity c, int tab) {
        // The tab index selects a fragment in the fragment manager's order: 0 lists actions and 1
        // lists apps.
        return c.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.lv_action);
    }

    static void click(ListView l, int pos) {
        // A fresh row view is built for pos, and pos is passed as both position and id.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        idle();
    }

    /**
     * One full pick. For example, put(3, 1, 0) puts the first installed app into slot 3 of the
     * page shown.
     */
    void put(int slot, int tab, int pos) {
        FragmentActivity c = chooser(slot);
        click(list(c, tab), pos);
        back(c);
    }

    String dialog() {
        // Reads the newest dialog, which must be showing. Dismissing and resetting it makes
        // getLatestDialog null until another dialog opens, which a later check relies on.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String s = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.dismiss();
        ShadowDialog.reset();
        return s;
    }

    void installApp(String label) {
        // A launcher activity under a package made from the label, so the chooser's app tab lists
        // it.
        ComponentName c = new ComponentName("com.x." + label, "com.x.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c).nonLocalizedLabel = label;
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    @Test
    public void openShowsDefaults() {
        open();
        assertEquals(Arrays.asList(P0), menu());
        GridView g = v(R.id.gv_girdview);
        // Six cells: five seeded backgrounds, then GAL; only index 2 shows the choose mark,
        // matching the seeded current background.
        assertEquals(6, g.getCount());
        assertEquals(GAL, g.getAdapter().getItem(5));
        for (int i = 0; i < 6; i++)
            assertEquals(i == 2, g.getChildAt(i).findViewById(R.id.im_choose).getVisibility() == View.VISIBLE);
        ImageView bg = v(R.id.im_background_menu);
        assertEquals(0.8f, bg.getAlpha(), 1e-6);
        assertEquals(R.drawable.bg_menu_3, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertFalse(((CompoundButton) v(R.id.swbt_on_off)).isChecked());
        // Stored alpha 0.8 shows as progress 80, and blur 0 as 0.
        assertEquals(80, ((SeekBar) v(R.id.sb_alpha)).getProgress());
        assertEquals(0, ((SeekBar) v(R.id.sb_blur)).getProgress());
        // The switch is off after install, so opening starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchStartsAndStopsService() {
        open();
        CompoundButton sw = v(R.id.swbt_on_off);
        // Turning the switch on starts ServiceTouch with alpha, blur, the current background's
        // link and its grid position 2, and stores true.
        sw.performClick();
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(ServiceTouch.class.getName(), i.getComponent().getClassName());
        assertEquals(0.8f, i.getFloatExtra("ALPHA", 0), 1e-6);
        assertEquals(0f, i.getFloatExtra("BLUR", 1), 0);
        assertEquals("2130837675", i.getStringExtra("LINKIMAGE"));
        assertEquals(2, i.getIntExtra("POSITIONIMAGE", 0));
        assertTrue(db().getService());
        // With the service reported running, the next tap stops it and stores false.
        running(true);
        sw.performClick();
        assertEquals(ServiceTouch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(db().getService());
        // Reported stopped, a third tap turns it back on; a reopened screen then shows the switch
        // on and starts the service again from the stored flag.
        running(false);
        sw.performClick();
        shadowOf(app).clearStartedServices();
        open();
        assertTrue(((CompoundButton) v(R.id.swbt_on_off)).isChecked());
        assertEquals("2130837675", shadowOf(app).getNextStartedService().getStringExtra("LINKIMAGE"));
    }

    @Test
    public void centreFlipsPage() {
        open();
        ImageView c = v(R.id.im_item_center_gridview);
        // The centre image flips the menu between page 0 and page 1 and swaps its own icon each
        // time.
        c.performClick();
        assertEquals(Collections.nCopies(8, ADD), menu());
        assertEquals(R.drawable.ic_goback_nor, shadowOf(c.getDrawable()).getCreatedFromResId());
        c.performClick();
        assertEquals(Arrays.asList(P0), menu());
        assertEquals(R.drawable.ic_customize_nor, shadowOf(c.getDrawable()).getCreatedFromResId());
    }

    String note(ListView l, int pos) {
        // The view is built fresh, so no recycled row carries another row's note.
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(R.id.tv_note_item_choose_task)).getText().toString();
    }

    @Test
    public void actionIntoSlot() {
        open();
        FragmentActivity c = chooser(1);
        ListView l = list(c, 0);
        assertEquals("Opens the settings screen", note(l, 7));
        assertEquals(app.getString(R.string.requirement_root), note(l, 10));
        assertEquals(app.getString(R.string.hasnot_flash), note(l, 13));
        // Row 1 of the action tab puts ic_wifi_on's id into slot 1, on screen and in page 0's
        // stored row.
        click(l, 1);
        back(c);
        List<String> p = new ArrayList<>(Arrays.asList(P0));
        p.set(1, "" + R.drawable.ic_wifi_on);
        assertEquals(p, menu());
        assertEquals(p, row(0).subList(0, 8));
    }

    @Test
    public void appIntoSlot() {
        installApp("Notes");
        open();
        put(3, 1, 0);
        // App picks are tagged with the list index followed by "a", so the first app gives "0a".
        assertEquals("0a", menu().get(3));
        assertNotNull(((ImageView) item(3)).getDrawable());
        assertEquals("0a", row(0).get(3));
        FragmentActivity c = chooser(5);
        // Picking the app already in slot 3 for slot 5 shows a dialog and keeps the chooser open;
        // backing out leaves slot 5 unchanged on screen and in storage.
        click(list(c, 1), 0);
        assertNotNull(dialog());
        assertFalse(c.isFinishing());
        c.onBackPressed();
        back(c);
        assertEquals(P0[5], row(0).get(5));
        assertEquals(P0[5], menu().get(5));
    }

    @Test
    public void chooseBackground() {
        open();
        running(true);
        GridView g = v(R.id.gv_girdview);
        // The view built for cell 0 is rebound to position 2; clicking it must select 2, so a
        // click still tied to position 0 would fail the check.
        View cell = g.getAdapter().getView(0, null, g);
        g.getAdapter().getView(2, cell, g).performClick();
        assertTrue("recycled cell kept the old tap", db().getImageBackground().get(2).getImageCurrent());
        // Tapping cell 0 makes only background 0 current and shows its drawable, and, with the
        // service running, sends its link and position 0.
        g.getChildAt(0).performClick();
        idle();
        List<ImageBackgroundDatabase> b = db().getImageBackground();
        for (int i = 0; i < 5; i++) assertEquals(i == 0, b.get(i).getImageCurrent());
        assertEquals(R.drawable.bg_menu_1, shadowOf(((ImageView) v(R.id.im_background_menu)).getDrawable()).getCreatedFromResId());
        Intent s = lastService();
        assertEquals("2130837673", s.getStringExtra("LINKIMAGE"));
        assertEquals(0, s.getIntExtra("POSITIONIMAGE", 9));
    }

    Intent photo() {
        GridView g = v(R.id.gv_girdview);
        // The last grid cell opens a dialog whose take-photo item starts image capture; a 40 by 30
        // bitmap comes back and the screen starts the editor, whose intent is returned.
        g.getChildAt(g.getCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        assertEquals("android.media.action.IMAGE_CAPTURE", next().getAction());
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        idle();
        return next();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addBackground() throws Exception {
        open();
        Activity e = Robolectric.buildActivity(EditActivity.class, photo()).setup().get();
        // OK in the editor returns the saved image's path under LINKIMAGE_CHOOSE.
        e.findViewById(R.id.bt_edit_ok).performClick();
        back(e);
        String link = shadowOf(e).getResultIntent().getStringExtra("LINKIMAGE_CHOOSE");
        GridView g = v(R.id.gv_girdview);
        // The new image goes in before GAL, so the grid grows to seven cells and the stored list
        // to six; the saved file must decode 30 wide.
        assertEquals(7, g.getCount());
        assertEquals(link, g.getAdapter().getItem(5));
        assertEquals(GAL, g.getAdapter().getItem(6));
        assertEquals(link, db().getImageBackground().get(5).getLinkImage());
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(link).getWidth());
        g.getChildAt(6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_available_photo).performClick();
        assertEquals(Intent.ACTION_PICK, next().getAction());
        // A one-byte gallery entry that does not decode as an image. The editor started for it
        // finishes at once and leaves the copied file, and the grid and storage stay the same.
        ContentValues cv = new ContentValues();
        cv.put("_display_name", "broken.png");
        android.net.Uri uri = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        try (java.io.OutputStream o = app.getContentResolver().openOutputStream(uri)) {
            o.write(1);
        }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        File broken = new File(next().getStringExtra("LINKIMAGE"));
        e = Robolectric.buildActivity(EditActivity.class, req.intent).setup().get();
        assertTrue(e.isFinishing());
        back(e);
        assertTrue(broken.exists());
        assertEquals(7, g.getCount());
        assertEquals(6, db().getImageBackground().size());
        // A second photo is written to a file before editing, and cancelling in the editor deletes
        // that file.
        File f = new File(photo().getStringExtra("LINKIMAGE"));
        assertTrue(f.exists());
        e = Robolectric.buildActivity(EditActivity.class, req.intent).setup().get();
        e.findViewById(R.id.bt_edit_cancel).performClick();
        back(e);
        assertFalse(f.exists());
    }

    void drag(int id, float frac) {
        SeekBar s = v(id);
        // Touch x is the track start plus frac of the padded track width; with frac 0.53 the bar
        // lands on progress 53.
        float x0 = s.getPaddingLeft(), x = x0 + frac * (s.getWidth() - x0 - s.getPaddingRight());
        // Codes 0, 2 and 1 are down, move and up: press at the track start, move to x, release; y
        // 5 stays inside the bar.
        for (int e : new int[]{0, 2, 1}) s.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, e == 0 ? x0 : x, 5, 0));
        idle();
    }

    @Test
    public void alphaBar() {
        open();
        running(true);
        // Dragging to 0.53 stores alpha 0.53, applies it to the background view and sends it to
        // the running service; a reopened screen shows 53.
        drag(R.id.sb_alpha, 0.53f);
        assertEquals(0.53f, db().getAlpha(), 1e-6);
        assertEquals(0.53f, ((View) v(R.id.im_background_menu)).getAlpha(), 1e-6);
        assertEquals(0.53f, lastService().getFloatExtra("ALPHA", 0), 1e-6);
        open();
        assertEquals(53, ((SeekBar) v(R.id.sb_alpha)).getProgress());
    }

    @Test
    public void blurBar() {
        open();
        running(true);
        ImageView bg = v(R.id.im_background_menu);
        // Blur 40 is stored and sent as a float. The background then shows a drawable not made
        // from a resource, so getCreatedFromResId gives -1, also after reopening.
        drag(R.id.sb_blur, 0.4f);
        assertEquals(40f, db().getBlur(), 0);
        assertEquals(40f, lastService().getFloatExtra("BLUR", 0), 0);
        assertEquals(-1, shadowOf(bg.getDrawable()).getCreatedFromResId());
        open();
        assertEquals(40, ((SeekBar) v(R.id.sb_blur)).getProgress());
        assertEquals(-1, shadowOf(((ImageView) v(R.id.im_background_menu)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void uninstall() {
        open();
        // With the admin receiver active, the uninstall image must remove the admin and start
        // ACTION_DELETE for this package.
        ComponentName admin = new ComponentName(app, com.renrolin.touchfloating.model.MyAdminReceiver.class);
        android.app.admin.DevicePolicyManager dpm = app.getSystemService(android.app.admin.DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(admin);
        v(R.id.im_uninstall).performClick();
        assertFalse(dpm.isAdminActive(admin));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, i.getAction());
        assertEquals("package:com.renrolin.touchfloating", i.getDataString());
    }

    /** First run seeds pages, backgrounds, alpha and blur once, and again after a failed copy; reads parse the stored text. */
    @Test
    public void databaseFirstRunAndReads() {
        // A first manager whose context returns the system assets, which makes the copy fail; the
        // next manager must still seed the defaults.
        new ManagerDatabase(new ContextWrapper(app) {
            @Override
            public android.content.res.AssetManager getAssets() {
                return android.content.res.Resources.getSystem().getAssets();
            }
        });
        ManagerDatabase d = db();
        List<String> p = new ArrayList<>(Arrays.asList(P0));
        // Page 0 holds P0 plus a ninth entry and page 1 holds eight ADD plus its own ninth; there
        // is no page 2, so getIconTouch(2) is null.
        p.add("2130837625");
        assertEquals(p, row(0));
        p = new ArrayList<>(Collections.nCopies(8, ADD));
        p.add("2130837632");
        assertEquals(p, row(1));
        assertNull(d.getIconTouch(2));
        List<ImageBackgroundDatabase> b = d.getImageBackground();
        assertEquals(5, b.size());
        for (int i = 0; i < 5; i++) {
            // Background links are consecutive numbers from 2130837673, and only the third is
            // current.
            assertEquals("" + (2130837673 + i), b.get(i).getLinkImage());
            assertEquals(i == 2, b.get(i).getImageCurrent());
        }
        assertEquals(0.8f, d.getAlpha(), 0);
        assertEquals(0f, d.getBlur(), 0);
        assertFalse(d.getService());
        d.updateService(true);
        assertTrue(db().getService());
        d.updateAlpha(0.35f);
        d.updateBlur(40);
        // Opening the file directly shows the values kept as text; after onservice is set to
        // 'false' by hand, the same manager reports false.
        SQLiteDatabase s = SQLiteDatabase.openDatabase(android.os.Environment.getDataDirectory()
                + "/data/com.renrolin.touchfloating/databasetouchfloating/DataTouchFloating", null, 0);
        assertEquals("true", DatabaseUtils.stringForQuery(s, "select onservice from service", null));
        assertEquals("0.35", DatabaseUtils.stringForQuery(s, "select numberalpha from alpha", null));
        s.execSQL("update service set onservice='false'");
        s.close();
        assertFalse(d.getService());
        assertEquals(0.35f, d.getAlpha(), 0);
        assertEquals(40f, d.getBlur(), 0);
        assertEquals(5, db().getImageBackground().size());
    }

    /** A pick for slot k on the page shown lands in that page's k-th column, for actions and apps. */
    @Test
    public void pickLandsInSlotOfShownPage() {
        // Eight apps fill the app tab. Starting on page 1, eight action rows and then eight apps
        // go into slots 0 to 7, and after each pick only that column of page 1 changes.
        for (int i = 0; i < 8; i++) installApp("A" + i);
        open();
        v(R.id.im_item_center_gridview).performClick();
        int[] acts = {1, 4, 6, 7, 9, 14, 15, 16};
        List<String> p = row(1);
        for (int t = 0; t < 2; t++)
            for (int k = 0; k < 8; k++) {
                put(k, t, t == 0 ? acts[k] : k);
                // An action's expected value is app_icon from getAllAction at the same row; app k
                // is expected as k followed by "a".
                p.set(k, t == 0 ? "" + new com.renrolin.touchfloating.model.InforIconActionAndApplication().getAllAction().get(acts[k]).getApp_icon() : k + "a");
                assertEquals(p, row(1));
            }
        assertEquals(p.subList(0, 8), menu());
        assertEquals(Arrays.asList(P0), row(0).subList(0, 8));
    }

    /** A recycled row drops another row's note; placed, root and flash actions give a dialog and no result; the empty slot is never placed. */
    @Test
    public void chooserRefusesPlacedRootAndFlashActions() {
        open();
        FragmentActivity c = chooser(4);
        ListView l = list(c, 0);
        // Row 7's view is reused for row 0, so the note must be hidden and the title's top margin
        // reset to zero.
        View r = l.getAdapter().getView(7, null, l);
        l.getAdapter().getView(0, r, l);
        assertEquals(View.GONE, r.findViewById(R.id.tv_note_item_choose_task).getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) r.findViewById(R.id.tv_item_choose_task).getLayoutParams()).topMargin);
        String have = app.getString(R.string.have_icon), root = app.getString(R.string.requirement_root);
        int[] rows = {3, 13, 10, 11};
        // Rows 3 and 13 are refused as already placed, and rows 10 and 11 as needing root; each
        // shows a dialog and sets no result.
        for (int i = 0; i < 4; i++) {
            click(l, rows[i]);
            assertEquals(i < 2 ? have : root, dialog());
        }
        assertNull(shadowOf(c).getResultIntent());
        assertFalse(c.isFinishing());
        // Row 0 shows no dialog and returns a result, so slot 4 stores ADD.
        click(l, 0);
        assertNull(ShadowDialog.getLatestDialog());
        back(c);
        assertEquals(ADD, row(0).get(4));
        c = chooser(4);
        // With slot 4 no longer holding its seeded value, row 13 is refused for lacking flash
        // instead.
        click(list(c, 0), 13);
        assertEquals(app.getString(R.string.hasnot_flash), dialog());
        // Once flash is reported, row 13 returns ic_flashlight_on's id under idIcon.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        c = chooser(4);
        click(list(c, 0), 13);
        assertEquals("" + R.drawable.ic_flashlight_on, shadowOf(c).getResultIntent().getStringExtra("idIcon"));
    }
}
