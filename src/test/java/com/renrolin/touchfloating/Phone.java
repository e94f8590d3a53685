package com.renrolin.touchfloating;

import android.os.Environment;

import java.io.File;

/**
 * The phone's part in the tests: the app's data folder, as a phone makes it on install, without the
 * database that an earlier test left there.
 */
public final class Phone {

    public static void install() {
        File app = new File(Environment.getDataDirectory(), "data/com.renrolin.touchfloating");
        new File(app, "databasetouchfloating/DataTouchFloating").delete();
        app.mkdirs();
    }
}
