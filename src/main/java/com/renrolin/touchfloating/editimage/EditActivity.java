package com.renrolin.touchfloating.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.renrolin.touchfloating.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at the "LINKIMAGE" path. OK saves its centred square as a new PNG and returns
 * that path in "LINKIMAGE_CHOOSE" with RESULT_OK; cancel, back or an unreadable picture return
 * RESULT_CANCELED.
 */
public class EditActivity extends FragmentActivity {
    private static final int MAX_SIZE = 1000;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmap = decodeScaled(getIntent().getStringExtra("LINKIMAGE"));
        if (mBitmap == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_edit);
        ((ImageView) findViewById(R.id.im_edit_image)).setImageBitmap(mBitmap);
        findViewById(R.id.bt_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.bt_edit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSquare();
            }
        });
    }

    /**
     * Decodes the file with a power-of-two sample size so neither side exceeds about MAX_SIZE.
     * Returns null when the path holds no picture (decodeFile also returns null for a null or
     * empty path).
     */
    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the centred square to the app folder, named by the current time in milliseconds, and
     * returns its path. If writing fails, the result is RESULT_CANCELED.
     */
    private void saveSquare() {
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2,
                (mBitmap.getHeight() - size) / 2, size, size);
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "TouchFloating");
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LINKIMAGE_CHOOSE", file.getAbsolutePath());
            setResult(Activity.RESULT_OK, returnIntent);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
