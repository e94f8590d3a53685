/*
 * Keeps the app's settings in an SQLite file copied from the bundled asset DataTouchFloating into
 * a fixed folder, and seeds default rows the first time that copy is made. The constructor runs
 * the copy step. Each read or write method then opens the shared mSqlite connection through
 * openDataBase, runs one query or change, and closes it again, so callers do not open or close
 * anything themselves. Icon pages live in icontouch, one row per page, and backgrounds live in
 * imagebackground. The alpha, blur and service tables each hold a value stored as text, which is
 * parsed back into a float or boolean.
 */
package com.renrolin.touchfloating.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.renrolin.touchfloating.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ManagerDatabase {

    private static final String TAG = ManagerDatabase.class.getSimpleName();
    /**
     * Builds a databasetouchfloating folder path inside the package's directory under the system
     * data directory, e.g. /data/data/com.renrolin.touchfloating/databasetouchfloating.
     */
    private static final String PATH_TOUCHFLOATING = Environment.getDataDirectory() + File.separator + "data"
            + File.separator + "com.renrolin.touchfloating" + File.separator + "databasetouchfloating";

    /**
     * Used both as the asset name to copy from and as the file name inside PATH_TOUCHFLOATING.
     */
    private static final String NAME_DATABASE = "DataTouchFloating";
    private Context mContext;
    /**
     * Opened lazily by openDataBase and set back to null by closeDatabase, so between calls it is
     * usually null.
     */
    private SQLiteDatabase mSqlite;

    public ManagerDatabase(Context context) {
        mContext = context;
        // Runs on every construction, but the copy and seeding only happen when the database file
        // does not exist yet.
        coppyDataBase();
    }

    /**
     * Copies the asset database byte for byte, then writes default rows through the public update
     * methods. The streams are closed first so the file is complete before SQLite opens it.
     */
    private void coppyDataBase() {
        try {
            //tao folder PATH_TOUCHFLOATING
            new File(PATH_TOUCHFLOATING).mkdir();
            File fileName = new File(PATH_TOUCHFLOATING + File.separator
                    + NAME_DATABASE);
            // An existing file means an earlier run already copied and seeded it, so returning
            // here keeps user settings from being overwritten by defaults.
            if (!fileName.exists()) {
                fileName.createNewFile();
            } else {
                return;
            }

            AssetManager assetManager = mContext.getAssets();
            InputStream inputStreamDatabase = assetManager.open(NAME_DATABASE);
            OutputStream outputStreamDatabase = new FileOutputStream(fileName);
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream, which ends the loop, and each pass writes only the
            // bytes actually read; a 2348-byte asset is written as 1024, 1024, then 300 bytes.
            for (int lenght = inputStreamDatabase.read(bytes); lenght > 0; lenght = inputStreamDatabase
                    .read(bytes)) {
                outputStreamDatabase.write(bytes, 0, lenght);
            }
            inputStreamDatabase.close();
            outputStreamDatabase.close();
            // tạo vauleIconTouchDatabase lưu trữ icon mặc định ban đầu
            IconTouchDatabase iconTouch =
                    new IconTouchDatabase("" + R.drawable.ic_rotate_on,
                            "" + R.drawable.ic_bluetooth_on,
                            "" + R.drawable.ic_mobile_data_on,
                            "" + R.drawable.ic_clear_memory,
                            "" + R.drawable.ic_flashlight_on,
                            "" + R.drawable.ic_home,
                            "" + R.drawable.ic_ring_normal,
                            "" + R.drawable.ic_lock_screen,
                            "" + R.drawable.ic_customize_nor, 0);
            // Resource ids are turned into decimal text by string concatenation, since the icon
            // columns hold strings.
            updateIconTouch(iconTouch);

            // tao vauleIconTouchDatabase lưu trữ icon mặc định của page 1
            iconTouch = new IconTouchDatabase("" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_add_nor,
                    "" + R.drawable.ic_goback_nor,
                    1);
            // Page 1 needs its own row because updateIconTouch keys rows by page; it starts as
            // eight add placeholders plus a go-back slot.
            updateIconTouch(iconTouch);

            //lưu danh sách ảnh nền mặc định
            String drawableALL = "" + R.drawable.bg_menu_1;
            ImageBackgroundDatabase imageBackground = new ImageBackgroundDatabase(drawableALL, false);
            // Each background is inserted separately, and only bg_menu_3 is flagged current, so a
            // fresh install starts with that background selected.
            setImageBackground(imageBackground);
            drawableALL = "" + R.drawable.bg_menu_2;
            imageBackground = new ImageBackgroundDatabase(drawableALL, false);
            setImageBackground(imageBackground);
            drawableALL = "" + R.drawable.bg_menu_3;
            imageBackground = new ImageBackgroundDatabase(drawableALL, true);
            setImageBackground(imageBackground);
            drawableALL = "" + R.drawable.bg_menu_4;
            imageBackground = new ImageBackgroundDatabase(drawableALL, false);
            setImageBackground(imageBackground);
            drawableALL = "" + R.drawable.bg_menu_5;
            imageBackground = new ImageBackgroundDatabase(drawableALL, false);
            setImageBackground(imageBackground);

            float blur = 0f;
            float alpha = 0.8f;
            // These update rather than insert, so they rely on the asset database already holding
            // a row in the alpha and blur tables; with none, zero rows change and a toast is
            // shown.
            updateAlpha(alpha);
            updateBlur(blur);

        } catch (IOException io) {
            io.printStackTrace();
            // The file is removed so that the next run copies and seeds again.
            new File(PATH_TOUCHFLOATING + File.separator + NAME_DATABASE).delete();
        }

    }

    /**
     * Opens only when there is no connection or the old one was closed, so repeated calls reuse
     * the same read-write handle.
     */
    public void openDataBase() {
        if (mSqlite == null || mSqlite.isOpen() == false) {
            mSqlite = SQLiteDatabase.openDatabase(PATH_TOUCHFLOATING + File.separator
                    + NAME_DATABASE, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Nulling the field after closing makes the next openDataBase call open a fresh connection
     * instead of reusing a closed one.
     */
    public void closeDatabase() {
        if (mSqlite != null) {
            mSqlite.close();
            mSqlite = null;
        }
    }

    /**
     * Returns the icon row whose page equals pageEnter, or null when there is none; if several
     * rows match, iconTouch is overwritten each pass, so the last one wins.
     */
    public IconTouchDatabase getIconTouch(int pageEnter) {
        openDataBase();
        IconTouchDatabase iconTouch = null;
        String sqlQueryData = "SELECT * FROM icontouch where page = " + pageEnter + "";
        Cursor cursor = mSqlite.rawQuery(sqlQueryData, null);
        if (cursor != null) {
            // On an empty result the cursor is after the last row, so the loop never runs and null
            // is returned.
            cursor.moveToFirst();
            int indexIconone = cursor.getColumnIndex("iconone");
            int indexIcontwo = cursor.getColumnIndex("icontwo");
            int indexIconthree = cursor.getColumnIndex("iconthree");
            int indexIconfour = cursor.getColumnIndex("iconfour");
            int indexIconfive = cursor.getColumnIndex("iconfive");
            int indexIconsix = cursor.getColumnIndex("iconsix");
            int indexIconseven = cursor.getColumnIndex("iconseven");
            int indexIconeight = cursor.getColumnIndex("iconeight");
            int indexIconzero = cursor.getColumnIndex("iconzero");
            int indexPage = cursor.getColumnIndex("page");
            while (cursor.isAfterLast() == false) {
                String iconone = cursor.getString(indexIconone);
                String icontwo = cursor.getString(indexIcontwo);
                String iconthree = cursor.getString(indexIconthree);
                String iconfour = cursor.getString(indexIconfour);
                String iconfive = cursor.getString(indexIconfive);
                String iconsix = cursor.getString(indexIconsix);
                String iconseven = cursor.getString(indexIconseven);
                String iconeight = cursor.getString(indexIconeight);
                String iconzero = cursor.getString(indexIconzero);
                int page = cursor.getInt(indexPage);
                iconTouch = new IconTouchDatabase(iconone, icontwo, iconthree,
                        iconfour, iconfive, iconsix, iconseven, iconeight, iconzero, page);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        }
        return iconTouch;
    }

    /**
     * Reads the onservice flag. parseBoolean yields true only for the text true in any letter
     * case, so null or any other text reads as false. With several rows, the last one decides.
     */
    public boolean getService() {
        openDataBase();
        String sqlQueryData = "SELECT * FROM service";
        Cursor cursor = mSqlite.rawQuery(sqlQueryData, null);
        if (cursor == null) {
            return false;
        } else {
            boolean canStartService = false;
            cursor.moveToFirst();
            int indexService = cursor.getColumnIndex("onservice");
            while (cursor.isAfterLast() == false) {
                String onService = cursor.getString(indexService);
                canStartService = Boolean.parseBoolean(onService);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return canStartService;
        }
    }

    /**
     * Collects every background row in table order, parsing the imagecurrent text back into the
     * flag that setImageBackground wrote as true or false.
     */
    public List<ImageBackgroundDatabase> getImageBackground() {
        openDataBase();
        List<ImageBackgroundDatabase> listImage = new ArrayList<>();
        String sqlQueryData = "SELECT * FROM imagebackground";
        Cursor cursor = mSqlite.rawQuery(sqlQueryData, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int indexLinkImage = cursor.getColumnIndex("linkimage");
            int indexImageCurrent = cursor.getColumnIndex("imagecurrent");
            while (cursor.isAfterLast() == false) {
                String linkImage = cursor.getString(indexLinkImage);
                String s_imageCurrent = cursor.getString(indexImageCurrent);
                boolean imageCurrent = Boolean.parseBoolean(s_imageCurrent);
                ImageBackgroundDatabase imageBackGround = new ImageBackgroundDatabase(linkImage,
                        imageCurrent);
                listImage.add(imageBackGround);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
        }
        return listImage;
    }

    /**
     * Returns the parsed numberalpha of the last row, 0 when the table is empty and -1 when the
     * query gives no cursor; the seeded default is 0.8.
     */
    public float getAlpha() {
        openDataBase();
        String sqlQueryData = "SELECT * FROM alpha";
        Cursor cursor = mSqlite.rawQuery(sqlQueryData, null);
        if (cursor == null) {
            return -1.0f;
        } else {
            float alpha = 0.0f;
            cursor.moveToFirst();
            int indexNumberAlpha = cursor.getColumnIndex("numberalpha");
            while (cursor.isAfterLast() == false) {
                String s_numberAlpha = cursor.getString(indexNumberAlpha);
                alpha = Float.parseFloat(s_numberAlpha);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return alpha;
        }
    }

    /**
     * Same scheme as getAlpha for the blur table: the last row wins, 0 for an empty table, -1
     * without a cursor; seeded as 0.
     */
    public float getBlur() {
        openDataBase();
        String sqlQueryData = "SELECT * FROM blur";
        Cursor cursor = mSqlite.rawQuery(sqlQueryData, null);
        if (cursor == null) {
            return -1.0f;
        } else {
            float blur = 0.0f;
            cursor.moveToFirst();
            int indexNumberBlur = cursor.getColumnIndex("numberblur");
            while (cursor.isAfterLast() == false) {
                String s_numberBlur = cursor.getString(indexNumberBlur);
                blur = Float.parseFloat(s_numberBlur);
                cursor.moveToNext();
            }
            cursor.close();
            closeDatabase();
            return blur;
        }
    }

    /**
     * Replaces the row for the record's page by deleting any row with that page and then inserting
     * a fresh one. This keeps at most one row per page as long as writes go through here.
     */
    public void updateIconTouch(IconTouchDatabase iconTouch) {
        openDataBase();
        mSqlite.delete("icontouch", "page=" + iconTouch.getPage(), null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("iconone", iconTouch.getIconOne());
        contentValues.put("icontwo", iconTouch.getIconTwo());
        contentValues.put("iconthree", iconTouch.getIconThree());
        contentValues.put("iconfour", iconTouch.getIconFour());
        contentValues.put("iconfive", iconTouch.getIconFive());
        contentValues.put("iconsix", iconTouch.getIconSix());
        contentValues.put("iconseven", iconTouch.getIconSeven());
        contentValues.put("iconeight", iconTouch.getIconEight());
        contentValues.put("iconzero", iconTouch.getIconZero());
        contentValues.put("page", iconTouch.getPage());
        long index = mSqlite.insert("icontouch", null, contentValues);
        // insert returns -1 when the row could not be added; the toast is the only signal, because
        // the method returns nothing.
        if (index == -1) {
            Toast.makeText(mContext, "Th\u00eam database icontouch th\u00e2\u0301t ba\u0323i", Toast.LENGTH_SHORT).show();
        }
        closeDatabase();
    }

    /**
     * Always inserts a new row without checking for an existing link, so calling it twice with the
     * same value leaves two rows; the flag is stored as the text true or false.
     */
    public void setImageBackground(ImageBackgroundDatabase imageBackGround) {
        openDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("linkimage", imageBackGround.getLinkImage());
        contentValues.put("imagecurrent", imageBackGround.getImageCurrent() + "");
        long index = mSqlite.insert("imagebackground", null, contentValues);
        if (index == -1) {
            Toast.makeText(mContext, "Th\u00eam database imagebackground th\u00e2\u0301t ba\u0323i", Toast.LENGTH_SHORT).show();
        }

        closeDatabase();
    }

    /**
     * Finds rows by linkimage and rewrites their flag. update returns the number of rows changed,
     * so 0 means no background has that link, and no row is ever added here. Only matched rows
     * change, so moving the current flag takes a separate call to clear the old one.
     */
    public void updateImageBackgroud(ImageBackgroundDatabase imageBackGround) {
        openDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("linkimage", imageBackGround.getLinkImage());
        contentValues.put("imagecurrent", imageBackGround.getImageCurrent() + "");
        int rowID = mSqlite.update("imagebackground", contentValues, "linkimage = ?",
                new String[]{String.valueOf(imageBackGround.getLinkImage())});
        if (rowID == 0) {
            Toast.makeText(mContext, "update database imagebackground th\u00e2\u0301t ba\u0323i", Toast.LENGTH_SHORT).show();
        }
        closeDatabase();
    }

    /**
     * With no where clause, the value goes into every row of the alpha table as text; e.g. 0.8f is
     * stored as 0.8, which getAlpha parses back.
     */
    public void updateAlpha(float alpha) {
        openDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("numberalpha", alpha + "");
        int rowID = mSqlite.update("alpha", contentValues, null, null);
        if (rowID == 0) {
            Toast.makeText(mContext, "update database alpha th\u00e2\u0301t ba\u0323i", Toast.LENGTH_SHORT).show();
        }
        closeDatabase();
    }

    /**
     * Same as updateAlpha, for the numberblur column of the blur table.
     */
    public void updateBlur(float blur) {
        openDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("numberblur", blur + "");
        int rowID = mSqlite.update("blur", contentValues, null, null);
        if (rowID == 0) {
            Toast.makeText(mContext, "update database blur th\u00e2\u0301t ba\u0323i", Toast.LENGTH_SHORT).show();
        }
        closeDatabase();
    }

    /**
     * Stores the flag as true or false text in every service row, the form getService parses.
     */
    public void updateService(boolean canStartService) {
        openDataBase();
        String stringCanStartService = String.valueOf(canStartService);
        ContentValues contentValues = new ContentValues();
        contentValues.put("onservice", stringCanStartService);
        int rowID = mSqlite.update("service", contentValues, null, null);
        if (rowID == 0) {
            Toast.makeText(mContext, "update database Service th\u00e2\u0301t ba\u0323i", Toast.LENGTH_SHORT).show();
        }
        closeDatabase();
    }
}
