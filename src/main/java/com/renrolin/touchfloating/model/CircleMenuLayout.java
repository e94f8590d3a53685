package com.renrolin.touchfloating.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrolin.touchfloating.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Circular menu: the item icons sit evenly on a circle, from the top clockwise, round the centre
 * child declared in XML (im_item_center_gridview). Item i is child i; the centre comes after them.
 * Each item's tag holds the entry it shows: a drawable id as decimal text, or an app index
 * followed by "a".
 */
public class CircleMenuLayout extends ViewGroup {
    /**
     * Longest side, in pixels, of the copy that blurImage works on.
     */
    private static final int BLUR_SIZE = 200;

    private List<ImageView> mItems = new ArrayList<>();
    private OnMenuItemClickListener mListener;

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
        findViewById(R.id.im_item_center_gridview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.itemCenterClick(v);
            }
        });
    }

    /**
     * Creates one item per entry, inserted before the centre child so item i is child i.
     */
    public void setMenuItemIconsAndTexts(List<String> images) {
        for (int i = 0; i < images.size(); i++) {
            final int pos = i;
            ImageView item = new ImageView(getContext());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(v, pos);
                    }
                }
            });
            mItems.add(item);
            addView(item, i);
        }
        updateImageView(images);
    }

    /**
     * Shows the entries in the existing items; the app list is loaded only if an entry needs it.
     */
    public void updateImageView(List<String> images) {
        List<ItemApplication> apps = null;
        for (int i = 0; i < mItems.size(); i++) {
            String entry = images.get(i);
            ImageView item = mItems.get(i);
            item.setTag(entry);
            if (entry.endsWith("a")) {
                if (apps == null) {
                    apps = new InforIconActionAndApplication().getAppAll(getContext());
                }
                int position = Integer.parseInt(entry.substring(0, entry.length() - 1));
                item.setImageDrawable(apps.get(position).getApp_icon());
            } else {
                item.setImageResource(Integer.parseInt(entry));
            }
        }
    }

    /**
     * Square, as large as the given bounds allow; the centre gets a quarter of the side and each
     * item a sixth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Integer.MAX_VALUE;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        if (size == Integer.MAX_VALUE) {
            size = getResources().getDisplayMetrics().widthPixels;
        }
        setMeasuredDimension(size, size);
        int centerSpec = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.EXACTLY);
        int itemSpec = MeasureSpec.makeMeasureSpec(size / 6, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int spec = mItems.contains(child) ? itemSpec : centerSpec;
            child.measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = getMeasuredWidth();
        float center = size / 2f;
        float radius = center - size / 12f - size / 40f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int half = child.getMeasuredWidth() / 2;
            int pos = mItems.indexOf(child);
            float x = center, y = center;
            if (pos >= 0) {
                // Starts at the top (-90 degrees) and goes clockwise, as screen y points down.
                double angle = Math.toRadians(-90 + 360.0 * pos / mItems.size());
                x += radius * Math.cos(angle);
                y += radius * Math.sin(angle);
            }
            int left = Math.round(x) - half, top = Math.round(y) - half;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Returns a blurred copy, at most BLUR_SIZE pixels on its longest side. The box radius grows
     * with radius (0..100) and the copy's size; three box passes look close to a Gaussian.
     */
    public Bitmap blurImage(Context context, Bitmap image, float radius) {
        float scale = Math.min(1f, (float) BLUR_SIZE / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap output = Bitmap.createScaledBitmap(image, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int box = Math.max(1, Math.round(radius * Math.min(w, h) / 1000f));
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < 3; i++) {
            blurRows(pixels, temp, w, h, box);
            blurRows(temp, pixels, h, w, box);
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * Box-blurs each row of in (w by h) and writes the result transposed into out, so a second
     * call with w and h swapped blurs the columns and restores the orientation.
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int box) {
        int div = 2 * box + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -box; i <= box; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int pIn = in[row + Math.min(x + box + 1, w - 1)];
                int pOut = in[row + Math.max(x - box, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * Returns the picture cut to the largest circle centred in it; outside is transparent.
     */
    public Bitmap getCircularBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f,
                Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f, paint);
        return output;
    }

    /**
     * Decodes the file with the smallest power-of-two sample size that fits width by height.
     * Returns null if the file cannot be decoded.
     */
    public static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / sample > width || options.outHeight / sample > height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
