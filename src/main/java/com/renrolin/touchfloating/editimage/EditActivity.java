package com.renrolin.touchfloating.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.model.CircleMenuLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at the "LINKIMAGE" path. OK saves its centred square as a new PNG and returns
 * that path in "LINKIMAGE_CHOOSE" with RESULT_OK; cancel, back or an unreadable picture return
 * RESULT_CANCELED. The picture is decoded to fit MAX_SIZE.
 */
public class EditActivity extends FragmentActivity {
    private static final int MAX_SIZE = 1000;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmap = CircleMenuLayout.decodeFile(new File("" + getIntent().getStringExtra("LINKIMAGE")), MAX_SIZE, MAX_SIZE);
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
     * Saves the centred square to the app folder, named by the current time in milliseconds, and
     * hands its path back in the result. If writing fails, the result is RESULT_CANCELED.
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
