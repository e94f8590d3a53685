/*
 * Lets the user set up a floating touch menu and its background service from one screen. It holds
 * eight icon slots on a circular menu for each of two pages, a grid of background images with one
 * flagged as current, alpha and blur seekbars, an on/off switch for ServiceTouch, and an uninstall
 * button. onCreate reads all persisted state from ManagerDatabase before onCreateView builds the
 * views from it. Each edit is written back to the database, and when ServiceTouch is running the
 * current alpha, blur and background are sent to it again through startService. New backgrounds
 * come from the camera or the gallery, pass through EditActivity, and the edited path is inserted
 * just before the grid's trailing add tile.
 */
package com.renrolin.touchfloating.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.kyleduo.switchbutton.SwitchButton;
import com.renrolin.touchfloating.R;
import com.renrolin.touchfloating.activity.ViewpagerChooseTaskActivity;
import com.renrolin.touchfloating.adapter.AdapterGirdView;
import com.renrolin.touchfloating.database.IconTouchDatabase;
import com.renrolin.touchfloating.database.ImageBackgroundDatabase;
import com.renrolin.touchfloating.database.ManagerDatabase;
import com.renrolin.touchfloating.dialog.ChooseGallaryDialog;
import com.renrolin.touchfloating.editimage.EditActivity;
import com.renrolin.touchfloating.model.CircleMenuLayout;
import com.renrolin.touchfloating.model.ExpandableHeightGridView;
import com.renrolin.touchfloating.model.MyAdminReceiver;
import com.renrolin.touchfloating.service.ServiceTouch;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as its own callback target for the background grid adapter, the gallery-choice dialog, both
 * seekbars and the uninstall button, so their events all change this fragment's fields.
 */
public class ControllFragment extends Fragment implements AdapterGirdView.IAdapterGirdView, ChooseGallaryDialog.IChooseGallaryDialog,
        DiscreteSeekBar.OnProgressChangeListener, View.OnClickListener {
    private CircleMenuLayout circleMenuLayout;
    /**
     * Icon strings for the page shown, indexed by slot 0 to 7 in the same order as the getIconOne
     * to getIconEight getters and the matching setters.
     */
    private List<String> mImages;
    private ImageView im_item_center_gridview;
    private CircleImageView im_background_menu;
    private ExpandableHeightGridView gv_girdview;
    private AdapterGirdView adapterGirdView;
    private SwitchButton swbt_on_off;
    /**
     * Row for pageCurrent; onActivityResult reads it again before changing a slot so the write
     * starts from stored values.
     */
    private IconTouchDatabase iconTouchDatabase = null;

    /**
     * Only ever 0 or 1; clickItemCenter flips it, and it selects which icon row is read and
     * written.
     */
    int pageCurrent = 0;
    /**
     * Persisted switch state, written back after every switch change.
     */
    private boolean isService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every field read below comes from this instance. onCreate runs before onCreateView, so
        // initView can rely on mImages, alpha, blur and the image list already being loaded.
        managerDatabase = new ManagerDatabase(getContext());
        iconTouchDatabase = managerDatabase.getIconTouch(pageCurrent);

        // The order of these adds fixes the slot index that positionClick refers to later.
        mImages = new ArrayList<>();
        mImages.add(iconTouchDatabase.getIconOne());
        mImages.add(iconTouchDatabase.getIconTwo());
        mImages.add(iconTouchDatabase.getIconThree());
        mImages.add(iconTouchDatabase.getIconFour());
        mImages.add(iconTouchDatabase.getIconFive());
        mImages.add(iconTouchDatabase.getIconSix());
        mImages.add(iconTouchDatabase.getIconSeven());
        mImages.add(iconTouchDatabase.getIconEight());
        isService = managerDatabase.getService();
        alpha = managerDatabase.getAlpha();
        blur = managerDatabase.getBlur();
        imageGirdViews = managerDatabase.getImageBackground();
        // Adds an in-memory tile, never flagged current, whose link is a drawable id in string
        // form. It stays last in the list: setBackgroundTouch ignores index getCount() - 1, and
        // new backgrounds are inserted at size() - 1 so they land before it.
        imageGirdViews.add(new ImageBackgroundDatabase("" + R.drawable.ic_gallery_add, false));

        // Loads linkImage and positionBackground so startService can send them before any grid
        // tap.
        getLinkImageFromDatabase();
    }

    /**
     * Takes the first entry flagged current. If none is flagged, linkImage stays null and
     * positionBackground stays 0.
     */
    private void getLinkImageFromDatabase() {
        for (int i = 0; i < imageGirdViews.size(); i++) {
            if (imageGirdViews.get(i).getImageCurrent()) {
                linkImage = imageGirdViews.get(i).getLinkImage();
                positionBackground = i;
                break;
            }
        }
    }

    private ManagerDatabase managerDatabase;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controll, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.im_uninstall).setOnClickListener(this);
        circleMenuLayout = view.findViewById(R.id.id_menulayout);
        // The menu is filled from mImages, which onCreate has already loaded.
        circleMenuLayout.setMenuItemIconsAndTexts(mImages);
        circleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                addIcon(pos);
            }

            @Override
            public void itemCenterClick(View view) {
                clickItemCenter();
            }
        });
        im_item_center_gridview = view.findViewById(R.id.im_item_center_gridview);
        im_background_menu = view.findViewById(R.id.im_background_menu);
        im_background_menu.setAlpha(alpha);
        gv_girdview = view.findViewById(R.id.gv_girdview);
        adapterGirdView = new AdapterGirdView(this, getContext());
        gv_girdview.setAdapter(adapterGirdView);
        gv_girdview.setExpanded(true);
        gv_girdview.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle GridView touches
                v.onTouchEvent(event);
                // Consumes the event after passing it to the grid itself, so the grid scrolls and
                // handles taps while the parent is kept from intercepting.
                return true;
            }
        });
        swbt_on_off = view.findViewById(R.id.swbt_on_off);
        // Set before the listener is attached, so restoring the saved state does not start or stop
        // the service.
        swbt_on_off.setChecked(isService);
        swbt_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isService changes only when the service state really differs from the request;
                // otherwise the value it already had is written back.
                if (isChecked) {
                    if (!isMyServiceRunning(ServiceTouch.class)) {
                        startService();
                        isService = true;
                    }
                } else {
                    if (isMyServiceRunning(ServiceTouch.class)) {
                        closeService();
                        isService = false;
                    }
                }
                managerDatabase.updateService(isService);
            }
        });
        // Brings the service back when the saved state is on but no instance is running.
        if (isService && !isMyServiceRunning(ServiceTouch.class)) {
            startService();
        }

        sb_alpha = view.findViewById(R.id.sb_alpha);
        // alpha is stored as a 0 to 1 fraction and the seekbar runs 0 to 100; for example 0.35
        // becomes 35.
        sb_alpha.setProgress(Math.round(alpha * 100));
        sb_alpha.setOnProgressChangeListener(this);
        sb_blur = view.findViewById(R.id.sb_blur);
        // blur is stored as a float and truncated to the seekbar's int.
        sb_blur.setProgress((int) blur);
        sb_blur.setOnProgressChangeListener(this);
    }

    private void closeService() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ServiceTouch.class);
        getActivity().stopService(intent);
    }

    /**
     * Starting an already running service hands it this new intent, which is how changes to alpha,
     * blur or background reach it. The extra keys must match what ServiceTouch reads.
     */
    private void startService() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ServiceTouch.class);
        intent.putExtra("ALPHA", alpha);
        intent.putExtra("BLUR", blur);
        intent.putExtra("LINKIMAGE", linkImage);
        intent.putExtra("POSITIONIMAGE", positionBackground);

        getActivity().startService(intent);
    }

    /**
     * Remembers the tapped slot in positionClick; the chooser's result is applied to that slot in
     * onActivityResult.
     */
    private void addIcon(int position) {
        positionClick = position;
        Intent intent = new Intent();
        intent.setClass(getContext(), ViewpagerChooseTaskActivity.class);
        startActivityForResult(intent, STARTVIEWPAGERCHOOSETASKACTIVITY);
    }

    private static final int STARTVIEWPAGERCHOOSETASKACTIVITY = 101;

    private int positionClick;
    private List<ImageBackgroundDatabase> imageGirdViews;

    /**
     * Counts the trailing add tile, so the last index is always that tile.
     */
    @Override
    public int getCount() {
        return imageGirdViews.size();
    }

    @Override
    public String getLinkImage(int position) {
        return imageGirdViews.get(position).getLinkImage();
    }

    @Override
    public boolean getIconCurrent(int position) {
        return imageGirdViews.get(position).getImageCurrent();
    }

    private int positionBackground;
    private String linkImage;

    /**
     * Called by the adapter when a background tile is chosen; the trailing add tile is skipped.
     * Indexes below 5 are treated as built-in drawables whose link holds a decimal resource id.
     * Later indexes are file paths, decoded through decodeFile with 500, 500 as the size arguments
     * and kept in bmImage so the blur seekbar can reuse the bitmap. blur is read again from the
     * database first. A failed file decode is printed and leaves the previous image showing.
     */
    @Override
    public void setBackgroundTouch(String linkImage, int position) {
        if (position != getCount() - 1) {
            this.linkImage = linkImage;
            positionBackground = position;
            blur = managerDatabase.getBlur();
            if (position < 5) {
                idImageBackground = Integer.parseInt(linkImage);
                im_background_menu.setImageResource(idImageBackground);
                if (blur != 0) {
                    Bitmap iconCenter = BitmapFactory.decodeResource(getContext().getResources(), idImageBackground);
                    iconCenter = circleMenuLayout.blurImage(getContext(), iconCenter, blur);
                    // The blurred built-in image is cropped to a circle through getCircularBitmap;
                    // the file branch below shows its blurred bitmap without that step.
                    im_background_menu.setImageBitmap(circleMenuLayout.getCircularBitmap(iconCenter));
                }
            } else {
                try {
                    File file = new File(linkImage);
                    bmImage = circleMenuLayout.decodeFile(file, 500, 500);
                    im_background_menu.setImageBitmap(bmImage);
                    if (blur != 0) {
                        Bitmap bmImageTemp = circleMenuLayout.blurImage(getContext(), bmImage, blur);
                        im_background_menu.setImageBitmap(bmImageTemp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sends the new linkImage and positionBackground to the running service.
            if (isMyServiceRunning(ServiceTouch.class)) {
                startService();
            }
        }

    }


    /**
     * Clears the first entry flagged current, then flags the chosen one, saving each change. As
     * long as at most one entry was flagged, exactly one is flagged afterwards. Picking the tile
     * that is already current clears it and then sets it again.
     */
    @Override
    public void updateDatabase(int position) {
        for (int i = 0; i < imageGirdViews.size(); i++) {
            if (imageGirdViews.get(i).getImageCurrent()) {
                imageGirdViews.get(i).setImageCurrent(false);
                managerDatabase.updateImageBackgroud(imageGirdViews.get(i));
                adapterGirdView.notifyDataSetChanged();
                break;
            }
        }
        imageGirdViews.get(position).setImageCurrent(true);
        managerDatabase.updateImageBackgroud(imageGirdViews.get(position));
        adapterGirdView.notifyDataSetChanged();
    }

    @Override
    public void clickGallary() {
        // The dialog reports the chosen option back through setResultClick.
        ChooseGallaryDialog gallaryDialog = new ChooseGallaryDialog(getContext());
        gallaryDialog.setIChooseGallaryDialog(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(gallaryDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) getContext().getResources().getDimension(R.dimen._150sdp);
        gallaryDialog.show();
        // The layout params are copied from the window before show() but applied only after it.
        // They make the dialog full width, with its height taken from the _150sdp dimension.
        gallaryDialog.getWindow().setAttributes(lp);
    }

    /**
     * Toggles between page 0 and page 1, swaps the center icon to match, and reloads the eight
     * slot icons for the new page from the database.
     */
    private void clickItemCenter() {
        if (pageCurrent == 0) {
            pageCurrent = 1;
            im_item_center_gridview.setImageResource(R.drawable.ic_goback_nor);
        } else {
            pageCurrent = 0;
            im_item_center_gridview.setImageResource(R.drawable.ic_customize_nor);
        }
        iconTouchDatabase = managerDatabase.getIconTouch(pageCurrent);

        mImages = new ArrayList<>();
        mImages.add(iconTouchDatabase.getIconOne());
        mImages.add(iconTouchDatabase.getIconTwo());
        mImages.add(iconTouchDatabase.getIconThree());
        mImages.add(iconTouchDatabase.getIconFour());
        mImages.add(iconTouchDatabase.getIconFive());
        mImages.add(iconTouchDatabase.getIconSix());
        mImages.add(iconTouchDatabase.getIconSeven());
        mImages.add(iconTouchDatabase.getIconEight());

        circleMenuLayout.updateImageView(mImages);
    }

    // intent camera
    private static final int REQUES_ID_IMAGE_CAPTURE = 100;
    /**
     * Request codes 100, 101, 102 and 105 must stay distinct because onActivityResult switches on
     * them.
     */
    private static final int PICK_PHOTO_FORM_GALLERY = 102;

    @Override
    public void setResultClick(int result) {
        switch (result) {
            case R.id.tv_take_photo:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUES_ID_IMAGE_CAPTURE);
                break;
            case R.id.tv_available_photo:
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(i.setType("image/*"), PICK_PHOTO_FORM_GALLERY);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, PICK_PHOTO_FORM_GALLERY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private static final int EDITCROPIMAGE = 105;
    /**
     * Path of the last camera photo saved by this fragment, or null after a gallery pick. A cancel
     * in the editor therefore deletes only files this fragment wrote.
     */
    private String linkImageTakePhoto;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUES_ID_IMAGE_CAPTURE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Thumbnail bitmap returned by the camera.
                        Bitmap bpPhoto = (Bitmap) data.getExtras().get("data");
                        String timeCurrent = getTimeCurrent();
                        // The file name is the current time in milliseconds, with no extension.
                        linkImageTakePhoto = path + File.separator + timeCurrent;
                        saveImageFromInternal(timeCurrent, bpPhoto);
                        // A photo that could not be saved is not handed to the editor.
                        if (new File(linkImageTakePhoto).exists()) {
                            editCropImage(linkImageTakePhoto);
                        }
                        break;
                }
                break;
            case STARTVIEWPAGERCHOOSETASKACTIVITY:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // "page" says which chooser tab produced the result. Page 0 returns an
                        // icon string stored as is; page 1 returns an application position stored
                        // with an "a" suffix.
                        int page = Integer.parseInt(data.getStringExtra("page"));
                        switch (page) {
                            case 0:
                                String idIcon = data.getStringExtra("idIcon");
                                mImages.set(positionClick, idIcon);
                                circleMenuLayout.updateImageView(mImages);

                                // Re-reads the current page's row, changes only the tapped slot,
                                // and writes the whole row back.
                                iconTouchDatabase = managerDatabase.getIconTouch(pageCurrent);
                                switch (positionClick) {
                                    case 0:
                                        iconTouchDatabase.setIconOne(idIcon);
                                        break;
                                    case 1:
                                        iconTouchDatabase.setIconTwo(idIcon);
                                        break;
                                    case 2:
                                        iconTouchDatabase.setIconThree(idIcon);
                                        break;
                                    case 3:
                                        iconTouchDatabase.setIconFour(idIcon);
                                        break;
                                    case 4:
                                        iconTouchDatabase.setIconFive(idIcon);
                                        break;
                                    case 5:
                                        iconTouchDatabase.setIconSix(idIcon);
                                        break;
                                    case 6:
                                        iconTouchDatabase.setIconSeven(idIcon);
                                        break;
                                    case 7:
                                        iconTouchDatabase.setIconEight(idIcon);
                                        break;
                                }
                                managerDatabase.updateIconTouch(iconTouchDatabase);
                                break;
                            case 1:
                                int positionApplicationClick = Integer.parseInt(data.getStringExtra("positionApplication"));
                                // For example, application position 3 is stored as "3a", which
                                // keeps it apart from page-0 icon strings.
                                mImages.set(positionClick, positionApplicationClick + "a");
                                circleMenuLayout.updateImageView(mImages);

                                iconTouchDatabase = managerDatabase.getIconTouch(pageCurrent);
                                switch (positionClick) {
                                    case 0:
                                        iconTouchDatabase.setIconOne(positionApplicationClick + "a");
                                        break;
                                    case 1:
                                        iconTouchDatabase.setIconTwo(positionApplicationClick + "a");
                                        break;
                                    case 2:
                                        iconTouchDatabase.setIconThree(positionApplicationClick + "a");
                                        break;
                                    case 3:
                                        iconTouchDatabase.setIconFour(positionApplicationClick + "a");
                                        break;
                                    case 4:
                                        iconTouchDatabase.setIconFive(positionApplicationClick + "a");
                                        break;
                                    case 5:
                                        iconTouchDatabase.setIconSix(positionApplicationClick + "a");
                                        break;
                                    case 6:
                                        iconTouchDatabase.setIconSeven(positionApplicationClick + "a");
                                        break;
                                    case 7:
                                        iconTouchDatabase.setIconEight(positionApplicationClick + "a");
                                        break;
                                }
                                managerDatabase.updateIconTouch(iconTouchDatabase);
                                break;
                        }
                        break;
                }
                break;
            case PICK_PHOTO_FORM_GALLERY:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Uri selectedImage = data.getData();
                        // Reads the file path from the DATA column of the picked image. The
                        // cursor's first row is used and the cursor is closed right after.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContext().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        String picturePath = "";
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                            cursor.close();
                        }
                        // Clearing this keeps a cancel in the editor from deleting the user's own
                        // gallery file.
                        linkImageTakePhoto = null;
                        editCropImage(picturePath);
                        break;
                }
                break;
            case EDITCROPIMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The editor returns the final path in LINKIMAGE_CHOOSE. It is saved unflagged
                    // and inserted at size() - 1 so the add tile stays last.
                    String picturePath = data.getStringExtra("LINKIMAGE_CHOOSE");
                    ImageBackgroundDatabase imageBackground = new ImageBackgroundDatabase(picturePath, false);
                    imageGirdViews.add(imageGirdViews.size() - 1, imageBackground);
                    managerDatabase.setImageBackground(imageBackground);
                    adapterGirdView.notifyDataSetChanged();
                } else {
                    // On cancel, only a camera photo saved by this fragment is deleted.
                    if (resultCode == Activity.RESULT_CANCELED && linkImageTakePhoto != null) {
                        File file = new File(linkImageTakePhoto);
                        file.delete();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result comes back under EDITCROPIMAGE.
     */
    private void editCropImage(String linkImage) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EditActivity.class);
        intent.putExtra("LINKIMAGE", linkImage);
        startActivityForResult(intent, EDITCROPIMAGE);
    }

    /**
     * Matches class names against the running-services list. On newer Android versions that list
     * holds only the caller's own services, which is enough to find ServiceTouch.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Camera photos are saved in a TouchFloating folder at the root of external storage.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator + "TouchFloating";

    /**
     * mkdir creates only the last folder level, so the storage root must already exist. PNG is
     * lossless, so the quality argument of 100 has no effect. Failures are printed, not thrown,
     * and the caller checks afterwards that the file exists.
     */
    private void saveImageFromInternal(String nameImage, Bitmap theBitmap) {
        FileOutputStream out = null;
        try {
            File folderTouchFloating = new File(path);
            if (!folderTouchFloating.exists()) {
                folderTouchFloating.mkdir();
            }
            out = new FileOutputStream(path + File.separator + nameImage);
            theBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getTimeCurrent() {
        long time = System.currentTimeMillis();
        return time + "";
    }

    private DiscreteSeekBar sb_alpha;
    private DiscreteSeekBar sb_blur;
    /**
     * Between drags this holds a 0 to 1 fraction. During a drag, onProgressChanged keeps the raw 0
     * to 100 progress in it.
     */
    private float alpha = 0f;
    private float blur = 0f;

    /**
     * Live preview for alpha only; blur is applied just when the drag ends. For example, progress
     * 40 is stored as 40 and shown as setAlpha(0.4).
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_alpha:
                alpha = seekBar.getProgress();
                im_background_menu.setAlpha(alpha / 100);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_alpha:
                // Rescales to a fraction before saving, e.g. 40 becomes 0.4, replacing the raw
                // value left by onProgressChanged.
                alpha = seekBar.getProgress() / 100f;
                im_background_menu.setAlpha(alpha);
                managerDatabase.updateAlpha(alpha);
                if (isMyServiceRunning(ServiceTouch.class)) {
                    startService();
                }
                break;
            case R.id.sb_blur:
                // Uses the same index-below-5 rule as setBackgroundTouch to pick the source. That
                // source is idImageBackground for built-in drawables, or the cached bmImage for
                // files, both set by the last setBackgroundTouch.
                blur = seekBar.getProgress();
                if (blur != 0) {
                    if (positionBackground < 5) {
                        Bitmap iconCenter = BitmapFactory.decodeResource(getContext().getResources(), idImageBackground);
                        iconCenter = circleMenuLayout.blurImage(getContext(), iconCenter, blur);
                        im_background_menu.setImageBitmap(iconCenter);
                    } else {
                        Bitmap bmImageTemp = circleMenuLayout.blurImage(getContext(), bmImage, blur);
                        im_background_menu.setImageBitmap(bmImageTemp);
                    }
                } else {
                    // A blur of 0 shows the unblurred source again.
                    if (positionBackground < 5) {
                        Bitmap iconCenter = BitmapFactory.decodeResource(getContext().getResources(), idImageBackground);
                        im_background_menu.setImageBitmap(iconCenter);
                    } else {
                        im_background_menu.setImageBitmap(bmImage);
                    }
                }
                managerDatabase.updateBlur(blur);
                if (isMyServiceRunning(ServiceTouch.class)) {
                    startService();
                }
                break;
        }
    }

    /**
     * idImageBackground holds the resource id of the last built-in background chosen; bmImage
     * holds the decoded bitmap of the last file background chosen.
     */
    private int idImageBackground = -1;
    private Bitmap bmImage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_uninstall:
                DevicePolicyManager mDevicePolicyManager;
                mDevicePolicyManager = (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName mComponentName = new ComponentName(getContext(), MyAdminReceiver.class);
                boolean isAdmin = mDevicePolicyManager.isAdminActive(mComponentName);
                // An active device admin app cannot be uninstalled, so admin rights are removed
                // first. Both branches then send ACTION_DELETE with this app's package URI, which
                // asks the system to uninstall it.
                if (isAdmin) {
                    mDevicePolicyManager.removeActiveAdmin(mComponentName);
                    Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(uninstallIntent);
                } else {
                    Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(uninstallIntent);
                }
                break;
        }
    }
}
