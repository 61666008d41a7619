/*
 * Runs a photo-frame editor: the user's photo is cropped square and shown under a frame image,
 * then filters, brightness, text stickers and image stickers are layered on, and the canvas is
 * saved as a PNG. Set-up in onCreate loads ads, resource id lists and views before any photo
 * exists, and most toolbar actions stay locked behind "Choose Image First" until a crop has
 * produced pickedBitmap. Photos reach the screen by camera or gallery intents whose results all
 * pass through the cropper (request 203). The static flags in EditState route a crop to either the
 * background or a new image sticker. The two selected-sticker fields and the footer panels are
 * shared state that every select, touch and save path updates.
 */
package com.ralladex.photo.frame.HoliPhotoFrames.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralladex.photo.frame.HoliPhotoFrames.R;
import com.ralladex.photo.frame.HoliPhotoFrames.other.HorizontalListView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

import unnamed.ColorAdapter;
import unnamed.CropHelper;
import unnamed.EditState;
import unnamed.EffectAdapter;
import unnamed.FileUris;
import unnamed.FilterUtils;
import unnamed.FilterView;
import unnamed.FontAdapter;
import unnamed.FrameAdapter;
import unnamed.FrameItem;
import unnamed.FrameSource;
import unnamed.ImageSticker;
import unnamed.PermissionHelper;
import unnamed.StickerAdapter;
import unnamed.TextEditDialog;
import unnamed.TextSticker;

/**
 * One onClick handles every toolbar button, telling them apart by view id, because each button
 * registers this activity as its listener in initViews.
 */
public class EditActivity extends Activity implements View.OnClickListener {
    /**
     * Each editor holds its own selection. Every select path keeps at most one of the two active.
     */
    public TextSticker selectedTextSticker;
    public ImageSticker selectedImageSticker;
    ImageView sizeButton;
    ImageView colorButton;
    ImageView styleButton;
    ImageView gravityButton;
    LinearLayout colorPanel;
    LinearLayout stylePanel;
    /**
     * Last value taken from the size seek bar; it is applied straight to the selected text sticker
     * and not read anywhere else.
     */
    int textSize;
    TextView gravityText;
    ImageView frameButton;
    /**
     * Thumbnails for the frame picker, rebuilt by loadFrames on each setupFrames call.
     */
    ArrayList<FrameItem> frameItems;
    LinearLayout framePanel;
    AlertDialog adDialog;
    LinearLayout bannerBottom;
    private LinearLayout brightnessPanel;
    private LinearLayout sizePanel;
    private SeekBar brightnessSeek;
    private SeekBar sizeSeek;
    private TextEditDialog textDialog;
    /**
     * Every sticker view added to canvasLayout, in the order kept by the onBringToFront callbacks;
     * onRemove takes a sticker out of both this list and the canvas.
     */
    private ArrayList<View> stickerViews;
    private StickerAdapter stickerAdapter;
    private LinearLayout effectPanel;
    private EffectAdapter effectAdapter;
    private HorizontalListView effectList;
    private HorizontalListView colorList;
    ImageView galleryButton;
    private HorizontalListView fontList;
    /**
     * File-system path of the latest successful crop, resolved by getPathFromUri and then decoded
     * into either pendingStickerBitmap or pickedBitmap.
     */
    private String imagePath;
    private Typeface selectedTypeface;
    private FrameAdapter frameAdapter;
    private HorizontalListView frameList;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;

    /**
     * 继承自 Activity，负责编辑图片的所有功能
     * 包括：添加滤镜、文字贴纸、图片贴纸、边框效果等
     */

    // 主画布层，显示图片、滤镜、贴纸等内容
    FrameLayout canvasLayout;

    // 以下是工具栏的按钮和面板
    ImageView imageStickerButton;
    ImageView brightnessButton;
    LinearLayout footer;
    ImageView textButton;
    ImageView stickerButton;
    ImageView filterButton;
    ImageView backButton;
    ImageView saveButton;

    // 主要的布局容器
    RelativeLayout mainLayout;
    RelativeLayout saveLayout;

    // 图片相关
    Bitmap pickedBitmap;
    Uri cameraUri;
    /**
     * The URI that startCrop hands to the cropper; takePhoto sets it before launching the camera,
     * and request codes 1 and 6 set it to the picked content URI.
     */
    Uri imageUri;
    FilterView filterView;
    ImageView frameImage;
    ImageView filterImage;
    /**
     * Sticker art last chosen in the sticker dialog; it stays set, so it is reused until another
     * grid item is tapped.
     */
    Bitmap selectedStickerBitmap;
    /**
     * Decoded crop waiting to become an image sticker; addImageSticker reads it only when
     * EditState.stickerFromPending is 100.
     */
    Bitmap pendingStickerBitmap;

    // 字体文件列表，用于文字贴纸的字体选择
    String[] fontFiles = {
            "font24.ttf", "font2.ttf", "font3.ttf", "font4.TTF",
            "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf",
            "font12.ttf", "font22.ttf", "font16.TTF", "font17.ttf", "font1.ttf"
    };
    String addPhotoOption;
    /**
     * Destination for camera captures and for copies of gallery picks, placed on external storage
     * when it is mounted and in app-private files otherwise.
     */
    File tempPhotoFile;
    /**
     * Index into FrameSource.frameResIds for the opening frame, read from the launching intent's
     * "data" extra with 1 as the default.
     */
    int pos;
    /**
     * Drawable ids for the sticker grid, filled once by loadStickerResources; a grid position is
     * an index into this list.
     */
    private ArrayList<Integer> stickerResIds = new ArrayList<>();
    /**
     * One entry per filter button; setupEffects fills it with 18 copies of the same icon, so the
     * list length alone sets how many filter positions exist.
     */
    private ArrayList<Integer> effectIcons = new ArrayList<>();
    private int textColor = Color.WHITE;
    /**
     * Cycles 0, 1, 2 and back to 0 on each gravity click; it is not reset when another text
     * sticker is selected.
     */
    private int gravityState = 0;

    /**
     * Builds the swatch list in four bands over hues 0 to 360 in steps of 20, which is 19 hues
     * because 360 is included. Full colours add 19, three lighter saturations add 57, two darker
     * values add 38, and an 11-step grey ramp adds 11, for 125 swatches. Hue 0 and hue 360 give
     * the same red, so each hue band starts and ends on an equal colour.
     */
    public static ArrayList buildColorList() {
        ArrayList colors = new ArrayList();
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(Integer.valueOf(toHsvColor(hue, 1.0f, 1.0f)));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(Integer.valueOf(toHsvColor(hue, 0.25f, 1.0f)));
            colors.add(Integer.valueOf(toHsvColor(hue, 0.5f, 1.0f)));
            colors.add(Integer.valueOf(toHsvColor(hue, 0.75f, 1.0f)));
        }
        for (int hue = 0; hue <= 360; hue += 20) {
            colors.add(Integer.valueOf(toHsvColor(hue, 1.0f, 0.5f)));
            colors.add(Integer.valueOf(toHsvColor(hue, 1.0f, 0.75f)));
        }
        // Saturation 0 removes hue, so steps 0 to 10 give greys from black to white; for example
        // step 3 gives value 0.3, a dark grey.
        for (int step = 0; step <= 10; step++) {
            colors.add(Integer.valueOf(toHsvColor(0.0f, 0.0f, step / 10.0f)));
        }
        return colors;
    }

    /**
     * Wraps Color.HSVToColor with alpha fixed at 255, so every swatch is fully opaque; hue is in
     * degrees and the other two inputs run from 0 to 1.
     */
    public static int toHsvColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_activity);

        // The interstitial starts loading at once so it may be ready by the time a gated button is
        // tapped; the banner is built only if a network is up right now.
        setupInterstitial();
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            setupBanner();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        // Sticker ids must be loaded before the sticker dialog can open, and initViews must run
        // before setupColors and setupFonts because those look up list views and attach listeners
        // to them.
        loadStickerResources();
        initViews();
        setupColors();

        setupFonts();
        // tempPhotoFile is assigned last, after initViews, but it is only read by takePhoto and
        // the gallery copy, which run later in response to clicks.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

    }

    /**
     * Finds all views, wires the click listener, shows the frame chosen by the launching screen,
     * and sets up the seek bars, text dialog, effects and frame list, leaving the footer hidden.
     */
    private void initViews() {
        canvasLayout = findViewById(R.id.farme_main);
        saveLayout = findViewById(R.id.savelayout123);
        footer = findViewById(R.id.footer1);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.gallary);
        galleryButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = findViewById(R.id.iv_text);
        textButton.setOnClickListener(this);
        filterButton = findViewById(R.id.iv_filter);
        filterButton.setOnClickListener(this);
        imageStickerButton = findViewById(R.id.imgsticker);
        imageStickerButton.setOnClickListener(this);
        sizeButton = findViewById(R.id.size);
        sizeButton.setOnClickListener(this);
        colorButton = findViewById(R.id.color);
        colorButton.setOnClickListener(this);
        styleButton = findViewById(R.id.style);
        styleButton.setOnClickListener(this);
        gravityButton = findViewById(R.id.gravity);
        gravityButton.setOnClickListener(this);
        frameButton = findViewById(R.id.frame);
        frameButton.setOnClickListener(this);
        gravityText = findViewById(R.id.txtgrevity);
        brightnessButton = findViewById(R.id.iv_brightness);
        brightnessButton.setOnClickListener(this);
        brightnessPanel = findViewById(R.id.ll_brightness);

        sizePanel = findViewById(R.id.ll_size);
        mainLayout = findViewById(R.id.rlmain);
        frameImage = findViewById(R.id.frameimg);
        filterImage = findViewById(R.id.filterimg);
        brightnessSeek = findViewById(R.id.seek_bright);
        sizeSeek = findViewById(R.id.seek_bright1);
        effectPanel = findViewById(R.id.ll_effect);
        effectList = findViewById(R.id.hlv_effect);
        colorPanel = findViewById(R.id.lltemplete);
        stylePanel = findViewById(R.id.lltemplete1);
        framePanel = findViewById(R.id.lltemplete3);
        // The extra goes straight into an array index, so a value at or beyond
        // FrameSource.frameResIds.length throws ArrayIndexOutOfBoundsException.
        this.pos = getIntent().getIntExtra("data", 1);
        Log.println(Log.ASSERT, "poss", this.pos + "new");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), FrameSource.frameResIds[this.pos]);
        frameImage.setImageBitmap(bitmap);
        setupBrightnessSeek();
        stickerViews = new ArrayList<>();
        // The edit dialog hands back the sticker view it was opened for, and the listener writes
        // the new text into that view, not into selectedTextSticker.
        textDialog = new TextEditDialog(this);
        textDialog.setOnApplyListener(new TextEditDialog.OnApplyListener() {
            @Override
            public void onApply(View view, String text) {
                ((TextSticker) view).setText(text);
            }
        });
        footer.setVisibility(View.GONE);
        setupSizeSeek();
        setupEffects();
        // The footer is shown only when a selected text sticker's setActive(true) returns true.
        if (selectedTextSticker != null) {
            if (selectedTextSticker.setActive(true)) {
                footer.setVisibility(View.VISIBLE);
            } else {
                footer.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                stylePanel.setVisibility(View.GONE);
                sizePanel.setVisibility(View.GONE);
            }
        } else {
            footer.setVisibility(View.GONE);
        }
        setupFrames();
        // A touch on the frame image clears both sticker selections and hides the footer and text
        // panels, which acts as a tap-outside to deselect.
        frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (selectedImageSticker != null) {
                    footer.setVisibility(View.GONE);
                    selectedImageSticker.setActive(false);
                }
                if (selectedTextSticker != null) {
                    selectedTextSticker.setActive(false);
                    footer.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    stylePanel.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed by this listener, so it is still
                // handled as it would be without one.
                return false;
            }
        });
    }

    /**
     * The brightness bar does nothing until a background exists, because filterView is created
     * only when a crop becomes pickedBitmap.
     */
    private void setupBrightnessSeek() {
        this.brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (filterView != null) {
                    // The bar is shifted so that a progress of 255 means no change: progress 0
                    // sends -255, and progress 300 sends 45.
                    filterView.setBrightProgress(progress - 255);
                }
            }
        });
    }

    /**
     * Each move of the size bar sets the text size on the selected text sticker and also resets
     * its alignment to centre.
     */
    private void setupSizeSeek() {
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                // selectedTextSticker is dereferenced without a check, so this relies on the size
                // panel being reachable only from the footer, which is shown when a text sticker
                // is selected.
                selectedTextSticker.setTextSize(textSize);
                selectedTextSticker.setGravity(Paint.Align.CENTER);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Panel visibility is managed by hand in each case, and each case hides the panels that would
     * overlap the one it shows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.color:
                this.colorPanel.setVisibility(View.VISIBLE);
                this.framePanel.setVisibility(View.GONE);
                this.stylePanel.setVisibility(View.GONE);
                this.sizePanel.setVisibility(View.GONE);
                return;

            case R.id.frame:
                this.effectPanel.setVisibility(View.GONE);
                this.brightnessPanel.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.VISIBLE);
                return;

            case R.id.gallary:
                this.footer.setVisibility(View.GONE);
                this.effectPanel.setVisibility(View.GONE);
                this.brightnessPanel.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                showAddPhotoDialog();
                return;

            case R.id.gravity:
                this.colorPanel.setVisibility(View.GONE);
                this.stylePanel.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                this.sizePanel.setVisibility(View.GONE);
                // Each click moves to the next of three states, swaps the icon and label, and sets
                // the matching Paint.Align on the selected text sticker; state 2 returns to 0, so
                // three clicks come back to centre.
                if (this.gravityState == 0) {
                    this.gravityState = 1;
                    this.gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_alignright));
                    selectedTextSticker.setGravity(Paint.Align.LEFT);
                    this.gravityText.setText("Right");
                    return;
                } else if (this.gravityState == 1) {
                    this.gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_alignleft));
                    selectedTextSticker.setGravity(Paint.Align.RIGHT);
                    this.gravityText.setText("Left");
                    this.gravityState = 2;
                    return;
                } else if (this.gravityState == 2) {
                    this.gravityState = 0;
                    this.gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_aligncenter));
                    selectedTextSticker.setGravity(Paint.Align.CENTER);
                    this.gravityText.setText("Center");
                    return;
                } else {
                    return;
                }

            case R.id.imgsticker:
                this.footer.setVisibility(View.GONE);
                // With an interstitial ready, a non-cancelable wait dialog shows for 2000 ms, then
                // the gallery pick starts and the interstitial is shown over it. Without a ready
                // ad, the pick starts at once.
                if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                    showAdDialog();
                    // The runnable runs on the thread that created this Handler, the UI thread
                    // here, so it may dismiss dialogs and start activities.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            EditActivity.this.adDialog.dismiss();
                            if (EditActivity.this.pickedBitmap != null) {
                                EditActivity.this.pickImage();
                            } else {
                                Toast.makeText(EditActivity.this.getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                            }
                            // The interstitial is shown even when the image check fails and only a
                            // toast is shown.
                            EditActivity.this.interstitialAd.show();
                        }
                    }, 2000);
                } else if (this.pickedBitmap != null) {
                    pickImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_brightness:
                this.footer.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                if (this.pickedBitmap != null) {
                    this.brightnessPanel.setVisibility(View.VISIBLE);
                    this.effectPanel.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                return;

            case R.id.iv_filter:
                this.footer.setVisibility(View.GONE);
                if (this.pickedBitmap != null) {
                    this.effectPanel.setVisibility(View.VISIBLE);
                    this.brightnessPanel.setVisibility(View.GONE);
                    this.framePanel.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(getApplicationContext(), "Choose Image First", Toast.LENGTH_SHORT).show();
                return;

            case R.id.iv_save:
                this.footer.setVisibility(View.GONE);
                if (this.pickedBitmap != null) {
                    this.effectPanel.setVisibility(View.GONE);
                    this.brightnessPanel.setVisibility(View.GONE);
                    this.framePanel.setVisibility(View.GONE);
                    // Before Android M, or with the permission already granted, the save runs
                    // right away. Otherwise the permission is requested with code 5 and saveImage
                    // is not called during this click.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                            break;
                        }
                        saveImage();
                        break;
                    }
                    saveImage();
                    break;
                }
                Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                return;

            case R.id.iv_text:
                this.footer.setVisibility(View.GONE);
                // Uses the same 2000 ms ad gate as the image-sticker button, but opens the sticker
                // grid dialog that creates text stickers.
                if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
                    showAdDialog();
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            EditActivity.this.adDialog.dismiss();
                            if (EditActivity.this.pickedBitmap != null) {
                                EditActivity.this.brightnessPanel.setVisibility(View.GONE);
                                EditActivity.this.effectPanel.setVisibility(View.GONE);
                                EditActivity.this.framePanel.setVisibility(View.GONE);
                                showStickerDialog();
                            } else {
                                Toast.makeText(EditActivity.this, "Choose Image First", Toast.LENGTH_SHORT).show();
                            }
                            EditActivity.this.interstitialAd.show();
                        }
                    }, 2000);
                } else if (this.pickedBitmap != null) {
                    this.brightnessPanel.setVisibility(View.GONE);
                    this.effectPanel.setVisibility(View.GONE);
                    this.framePanel.setVisibility(View.GONE);
                    showStickerDialog();
                } else {
                    Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.size:
                this.sizePanel.setVisibility(View.VISIBLE);
                this.framePanel.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.stylePanel.setVisibility(View.GONE);
                return;

            case R.id.sticker:
                this.footer.setVisibility(View.GONE);
                if (this.pickedBitmap != null) {
                    this.brightnessPanel.setVisibility(View.GONE);
                    this.effectPanel.setVisibility(View.GONE);
                    // Request code 2 makes onActivityResult call addImageSticker, which reads the
                    // bitmap left in AddStickerActivity.sticker.
                    startActivityForResult(new Intent(this, AddStickerActivity.class), 2);
                } else {
                    Toast.makeText(this, "Choose Image First", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.style:
                this.colorPanel.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                this.stylePanel.setVisibility(View.VISIBLE);
                this.sizePanel.setVisibility(View.GONE);
                return;


        }
    }

    /**
     * Binds the frame thumbnails to the horizontal list and swaps the frame bitmap on tap.
     */
    public void setupFrames() {
        loadFrames();
        frameList = findViewById(R.id.templetelist3);
        frameAdapter = new FrameAdapter(this, frameItems);
        Log.e("hey", String.valueOf(frameItems));
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes FrameSource.frameResIds, not frameItems, so the two
                // must list frames in the same order for the tapped thumbnail to match the frame
                // shown.
                Bitmap bitmap = BitmapFactory.decodeResource(EditActivity.this.getResources(), FrameSource.frameResIds[position]);
                frameImage.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Ten thumbnails in display order; a position past the end of FrameSource.frameResIds would
     * throw when tapped.
     */
    private void loadFrames() {
        frameItems = new ArrayList<>();
        frameItems.add(new FrameItem(R.drawable.fra1));
        frameItems.add(new FrameItem(R.drawable.fra2));
        frameItems.add(new FrameItem(R.drawable.fra3));
        frameItems.add(new FrameItem(R.drawable.fra4));
        frameItems.add(new FrameItem(R.drawable.fra5));
        frameItems.add(new FrameItem(R.drawable.fra6));
        frameItems.add(new FrameItem(R.drawable.fra7));
        frameItems.add(new FrameItem(R.drawable.fra8));
        frameItems.add(new FrameItem(R.drawable.fra9));
        frameItems.add(new FrameItem(R.drawable.fra10));
    }

    /**
     * Same gallery intent as pickFromGallery, but request code 6 marks the crop that follows as an
     * image sticker instead of a new background.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 6);
    }

    /**
     * Fills the colour strip from buildColorList and applies the tapped colour to the selected
     * text sticker, keeping it in textColor.
     */
    public void setupColors() {
        this.colorList = findViewById(R.id.templetelist);
        this.colorList.setAdapter(new ColorAdapter(this, buildColorList()));
        this.colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is the boxed int added by buildColorList, so unboxing gives the
                // ARGB colour directly.
                EditActivity.this.textColor = (Integer) parent.getItemAtPosition(position);
                selectedTextSticker.setTextColor(EditActivity.this.textColor);
            }
        });
    }

    /**
     * Each font list position maps to the fontFiles entry at the same index, loaded from the app's
     * assets.
     */
    private void setupFonts() {
        this.fontList = findViewById(R.id.templetelist1);
        this.fontList.setAdapter(new FontAdapter(this, this.fontFiles));
        this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new Typeface is created from the asset on every tap; a file name not present
                // in assets makes createFromAsset throw.
                EditActivity.this.selectedTypeface = Typeface.createFromAsset(EditActivity.this.getAssets(), EditActivity.this.fontFiles[position]);
                selectedTextSticker.setTypeface(EditActivity.this.selectedTypeface);

            }
        });


    }

    /**
     * Captures the canvas layout as it looks on screen, frame and stickers included, and hands the
     * copy to SaveImageTask.
     */
    private void saveImage() {
        // Both stickers are set inactive first, so neither is in its active state when the drawing
        // cache is built.
        if (selectedImageSticker != null) {
            selectedImageSticker.setActive(false);
        }
        if (selectedTextSticker != null) {
            selectedTextSticker.setActive(false);
        }
        this.canvasLayout.setDrawingCacheEnabled(true);
        this.canvasLayout.buildDrawingCache();
        // A copy is taken before the cache is disabled below, because disabling it releases the
        // cached bitmap.
        Bitmap snapshot = Bitmap.createBitmap(this.canvasLayout.getDrawingCache());
        new SaveImageTask(snapshot).execute(new File[0]);
        this.canvasLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Shows a three-item chooser; a take or pick action starts only when PermissionHelper reports
     * permission, and otherwise the dialog just closes.
     */
    private void showAddPhotoDialog() {
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choices are matched by comparing the option text, so the labels in options must
                // equal the strings tested below.
                boolean hasPermission = PermissionHelper.hasPermission(EditActivity.this);
                if (options[which].equals("Take Photo")) {
                    EditActivity.this.addPhotoOption = "Take Photo";
                    if (hasPermission) {
                        EditActivity.this.takePhoto();
                    }
                } else if (options[which].equals("Choose from Library")) {
                    EditActivity.this.addPhotoOption = "Take Photo";
                    if (hasPermission) {
                        EditActivity.this.pickFromGallery();
                    }
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Launches the camera to write its capture into a content URI, and keeps that URI in imageUri
     * so the request 3 result can crop it.
     */
    private void takePhoto() {
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // FileProvider only gives out a URI when this authority string matches a provider
                // declared for the app, and tempPhotoFile must sit under one of that provider's
                // paths.
                this.cameraUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", this.tempPhotoFile);
                uri = this.cameraUri;
            } else {
                uri = FileUris.defaultUri;
            }
            // imageUri is set before the launch because the result callback gets no URI back and
            // startCrop reads this field.
            this.imageUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("return-data", true);
            // If no app handles the capture intent, the exception is ignored and nothing happens.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * Request code 1 sends the picked image to the cropper and then makes it the background.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Request codes: 1 is a gallery pick for the background, 2 is a sticker returned from
     * AddStickerActivity, 3 is a camera capture, 6 is a gallery pick for a sticker, and 203 is the
     * crop result. Any result other than RESULT_OK skips the switch entirely.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        this.imageUri = intent.getData();
                        // The picked content is copied into tempPhotoFile, but the crop is started
                        // from imageUri, the picked URI itself. Any exception while opening or
                        // copying is swallowed, and the crop starts either way.
                        InputStream openInputStream = getContentResolver().openInputStream(intent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile);
                        copyStream(openInputStream, fileOutputStream);
                        fileOutputStream.close();
                        openInputStream.close();
                    } catch (Exception unused) {
                    }
                    startCrop();
                    break;
                case 2:
                    // Stickers from AddStickerActivity skip the cropper; stickerFromPending should
                    // be 0 here, so addImageSticker takes AddStickerActivity.sticker.
                    addImageSticker();
                    break;
                case 6:
                    // 标记本次裁剪结果用作图片贴纸
                    EditState.pickingStickerImage = 100;
                    try {
                        this.imageUri = intent.getData();
                        InputStream openInputStream = getContentResolver().openInputStream(intent.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile);
                        copyStream(openInputStream, fileOutputStream);
                        fileOutputStream.close();
                        openInputStream.close();
                    } catch (Exception unused) {
                    }
                    startCrop();
                    break;
                case 3:
                    // The camera wrote into the URI stored by takePhoto, so the crop reads
                    // imageUri as it stands.
                    startCrop();
                    break;
                default:
                    break;
            }
        }
        // The crop result (request 203) is checked outside the result-code test because it has its
        // own outcomes: RESULT_OK means the crop succeeded and 204 means the cropper reported an
        // error. The EditState.pickingStickerImage flag decides where the cropped image goes. A
        // value of 100 turns it into an image sticker and resets the flag to 0. Any other value
        // makes it the new background. A crop that fails or is cancelled resets the flag as well.
        if (requestCode == 203) {
            // The result object is read before the result code is checked, so a cancelled crop
            // also passes its intent to CropHelper.getResult.
            CropHelper.Result result = CropHelper.getResult(intent);
            if (resultCode == RESULT_OK) {
                this.imagePath = getPathFromUri(result.getUri());
                // Resetting the flag to 0 here means the next crop becomes a background again
                // unless request 6 marks it first. EditState.stickerFromPending = 100 tells
                // addImageSticker to use pendingStickerBitmap instead of
                // AddStickerActivity.sticker.
                if (EditState.pickingStickerImage == 100) {
                    EditState.pickingStickerImage = 0;
                    this.pendingStickerBitmap = BitmapFactory.decodeFile(this.imagePath);
                    EditState.stickerFromPending = 100;
                    addImageSticker();
                } else {
                    // A decode failure leaves the old background views in place. On success the
                    // background views are replaced by a new FilterView, and filterImage gets the
                    // same bitmap, since the filters read from filterImage.
                    this.pickedBitmap = BitmapFactory.decodeFile(this.imagePath);
                    if (this.pickedBitmap != null) {
                        this.mainLayout.removeAllViews();
                        this.filterView = new FilterView(this, this.pickedBitmap);
                        this.filterImage.setImageBitmap(this.pickedBitmap);
                        this.mainLayout.addView(this.filterView);
                    }
                }
            } else if (resultCode == 204) {
                result.getError();
            }
            EditState.pickingStickerImage = 0;
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column; when the provider returns no
     * cursor, the URI's own path is used.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        // Only the first row is read, since a single-item URI gives one row.
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        cursor.close();
        return path;
    }

    /**
     * Crops to a 1:1 square with guidelines on; the cropper answers with request code 203, which
     * onActivityResult checks separately.
     */
    private void startCrop() {
        CropHelper.of(this.imageUri).setAspectRatio(1, 1).setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    /**
     * Creates a text sticker that fills the canvas. With no bitmap chosen, it uses the default
     * bubble drawable. The new sticker becomes the selected one.
     */
    private void addTextSticker() {
        final TextSticker textSticker = new TextSticker(this, -1, 0L);
        if (this.selectedStickerBitmap == null) {
            textSticker.setImageResource(R.drawable.bubble_7_rb);
        } else {
            textSticker.setBitmap(this.selectedStickerBitmap);
        }
        textSticker.setOperationListener(new TextSticker.OperationListener() {

            @Override
            public void onRemove() {
                stickerViews.remove(textSticker);
                canvasLayout.removeView(textSticker);
            }

            @Override
            public void onSelect(TextSticker touchedSticker) {
                if (selectedImageSticker != null) {
                    selectedImageSticker.setActive(false);
                }
                selectedTextSticker.setActive(false);
                selectedTextSticker = touchedSticker;
                selectedTextSticker.setActive(true);
                footer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEdit(TextSticker touchedSticker) {
                textDialog.setSticker(touchedSticker);
                textDialog.show();
            }

            @Override
            public void onBringToFront(TextSticker touchedSticker) {
                int index = stickerViews.indexOf(touchedSticker);
                if (index != stickerViews.size() - 1) {
                    View moved = stickerViews.remove(index);
                    stickerViews.add(stickerViews.size(), moved);
                }
            }
        });
        // Stickers fill the whole canvas, so each one draws and takes touches over the full area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.canvasLayout.addView(textSticker, layoutParams);
        this.stickerViews.add(textSticker);
        selectTextSticker(textSticker);
    }

    /**
     * Clears both selections before taking the new one, which keeps at most one sticker active.
     */
    private void selectTextSticker(TextSticker textSticker) {
        if (selectedImageSticker != null) {
            selectedImageSticker.setActive(false);
        }
        if (selectedTextSticker != null) {
            selectedTextSticker.setActive(false);
        }
        selectedTextSticker = textSticker;
        selectedTextSticker.setActive(true);
    }

    /**
     * Copies until read returns -1 and leaves both streams open for the caller to close. A
     * 2500-byte input is written as 1024, 1024 and 452 bytes.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * The dialog uses a translucent full-screen theme, with no title and a transparent background.
     * Tapping a sticker decodes it and adds it as a text sticker's bitmap.
     */
    public void showStickerDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.back_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A new adapter is built on each opening, over the same stickerResIds list.
        this.stickerAdapter = new StickerAdapter(getApplicationContext(), this.stickerResIds);
        GridView gridView = dialog.findViewById(R.id.gridStickerList);
        gridView.setAdapter(this.stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The decoded resource becomes selectedStickerBitmap before addTextSticker runs,
                // which is how the new text sticker gets this art instead of the default bubble.
                EditActivity.this.selectedStickerBitmap = BitmapFactory.decodeResource(EditActivity.this.getResources(), EditActivity.this.stickerResIds.get(position));
                EditActivity.this.addTextSticker();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Forty drawables in grid order; grid position n maps to the (n+1)th entry here.
     */
    private void loadStickerResources() {
        this.stickerResIds.add(Integer.valueOf(R.drawable.s1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s19));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s20));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s21));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s22));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s23));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s24));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s25));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s26));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s27));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s28));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s29));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s30));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s31));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s32));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s33));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s34));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s35));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s36));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s37));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s38));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s39));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s40));
    }

    /**
     * The bitmap comes from pendingStickerBitmap when the flag is 100, which is a cropped gallery
     * image; the flag is then reset to 0. Otherwise it comes from the static
     * AddStickerActivity.sticker.
     */
    private void addImageSticker() {
        final ImageSticker imageSticker = new ImageSticker(this);
        if (EditState.stickerFromPending == 100) {
            imageSticker.setBitmap(this.pendingStickerBitmap);
            EditState.stickerFromPending = 0;
        } else {
            imageSticker.setBitmap(AddStickerActivity.sticker);
        }
        imageSticker.setOperationListener(new ImageSticker.OperationListener() {

            @Override
            public void onRemove() {
                stickerViews.remove(imageSticker);
                canvasLayout.removeView(imageSticker);
            }

            @Override
            public void onSelect(ImageSticker touchedSticker) {
                if (selectedTextSticker != null) {
                    selectedTextSticker.setActive(false);
                }
                // Mirrors the text sticker's onSelect: the text selection is cleared if present,
                // then the active image sticker moves to the touched one.
                selectedImageSticker.setActive(false);
                selectedImageSticker = touchedSticker;
                selectedImageSticker.setActive(true);
            }

            @Override
            public void onBringToFront(ImageSticker touchedSticker) {
                // Only the stickerViews list is reordered; for a list A, B, C, touching A gives B,
                // C, A, and a sticker already last is left alone.
                int index = stickerViews.indexOf(touchedSticker);
                if (index != stickerViews.size() - 1) {
                    View moved = stickerViews.remove(index);
                    stickerViews.add(stickerViews.size(), moved);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.canvasLayout.addView(imageSticker, layoutParams);
        this.stickerViews.add(imageSticker);
        selectImageSticker(imageSticker);
    }


    private void selectImageSticker(ImageSticker imageSticker) {
        if (selectedImageSticker != null) {
            selectedImageSticker.setActive(false);
        }
        if (selectedTextSticker != null) {
            selectedTextSticker.setActive(false);
        }
        selectedImageSticker = imageSticker;
        selectedImageSticker.setActive(true);
    }

    /**
     * Populates the filter strip and maps each tapped position to the matching FilterUtils method.
     */
    private void setupEffects() {
        int i = 0;
        // Eighteen entries give positions 0 to 17, and the adapter decides which of the branches
        // below can be reached.
        while (i < 18) {
            this.effectIcons.add(Integer.valueOf(R.mipmap.ic_launcher));
            i++;
        }
        this.effectAdapter = new EffectAdapter(this, this.effectIcons);
        this.effectList.setAdapter(this.effectAdapter);
        this.effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditActivity.this.effectAdapter.setSelected(position);
                EditActivity.this.effectAdapter.notifyDataSetChanged();
                // Every branch follows the same steps: filter the bitmap behind filterImage,
                // redraw filterImage, and pass the result to filterView. filterView is set here
                // because the filter panel opens only once pickedBitmap exists, and both are set
                // together after a crop.
                if (position == 0) {
                    Bitmap bitmap = FilterUtils.applyFilter0(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 1) {
                    Bitmap bitmap = FilterUtils.applyFilter1(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 2) {
                    Bitmap bitmap = FilterUtils.applyFilter2(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 3) {
                    Bitmap bitmap = FilterUtils.applyFilter3(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 4) {
                    Bitmap bitmap = FilterUtils.applyFilter4(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 5) {
                    Bitmap bitmap = FilterUtils.applyFilter5(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 6) {
                    Bitmap bitmap = FilterUtils.applyFilter6(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 7) {
                    Bitmap bitmap = FilterUtils.applyFilter7(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 8) {
                    Bitmap bitmap = FilterUtils.applyFilter8(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 9) {
                    Bitmap bitmap = FilterUtils.applyFilter9(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 10) {
                    Bitmap bitmap = FilterUtils.applyFilter10(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 11) {
                    Bitmap bitmap = FilterUtils.applyFilter11(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 12) {
                    Bitmap bitmap = FilterUtils.applyFilter12(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 13) {
                    Bitmap bitmap = FilterUtils.applyFilter13(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 14) {
                    Bitmap bitmap = FilterUtils.applyFilter14(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 15) {
                    Bitmap bitmap = FilterUtils.applyFilter15(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 16) {
                    Bitmap bitmap = FilterUtils.applyFilter16(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 17) {
                    Bitmap bitmap = FilterUtils.applyFilter17(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                } else if (position == 18) {
                    Bitmap bitmap = FilterUtils.applyFilter18(filterImage);
                    filterImage.invalidate();
                    filterView.setFilterProgress(bitmap);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The dialog is non-cancelable and stored in adDialog so the delayed runnables can dismiss it.
     * A dialog still up from an earlier call is dismissed before its reference is replaced.
     */
    public void showAdDialog() {
        if (this.adDialog != null) {
            this.adDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        ((GifView) dialogView.findViewById(R.id.gifView)).setImageResource(R.mipmap.ad);
        this.adDialog = builder.create();
        this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.adDialog.show();
    }

    /**
     * Creates the interstitial with the id from resources and starts loading it; only errors are
     * logged.
     */
    private void setupInterstitial() {
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {

            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                // Reloading after each dismissal lets the next isAdLoaded check in onClick or
                // onSaved find a fresh ad.
                EditActivity.this.interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // do nothing
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Builds a 50dp banner, adds it to the banner container, and loads it.
     */
    private void setupBanner() {
        this.bannerAdView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAdView);
        this.bannerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.bannerAdView.loadAd();
    }

    /**
     * A connecting network counts as available. This is checked only once, in onCreate, to decide
     * whether the banner is created.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Both ad objects are destroyed when the activity ends; each is checked for null since the
     * banner exists only if a network was up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    /**
     * The PNG is written off the UI thread while a non-cancelable progress dialog blocks input.
     * A failed write returns null, and onSaved then only says so; otherwise it scans the file and
     * opens ShareActivity.
     */
    class SaveImageTask extends AsyncTask<File, Void, File> {
        ProgressDialog progressDialog;
        Bitmap bitmap;

        /**
         * The bitmap is the canvas copy from saveImage, kept so the background thread can compress
         * it while the screen goes on changing.
         */
        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog = new ProgressDialog(EditActivity.this);
            this.progressDialog.setTitle("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected File doInBackground(File... files) {
            // The File array is ignored by saveBitmap; saveImage passes an empty one.
            return saveBitmap(files);
        }

        @Override
        protected void onPostExecute(File file) {
            onSaved(file);
        }

        /**
         * Runs on the UI thread after the write and always dismisses the progress dialog first.
         */
        protected void onSaved(File file) {
            this.progressDialog.dismiss();
            if (file == null) {
                Toast.makeText(EditActivity.this.getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new PNG so gallery apps can list it; the
            // completion callback is empty.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String str, Uri uri) {
                }
            });
            // Uses the same 2000 ms ad gate as the toolbar, then opens ShareActivity with request
            // code 1.
            if (EditActivity.this.interstitialAd != null && EditActivity.this.interstitialAd.isAdLoaded()) {
                EditActivity.this.showAdDialog();
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        EditActivity.this.adDialog.dismiss();
                        EditActivity.this.startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), 1);
                        EditActivity.this.interstitialAd.show();
                    }
                }, 2000);
            } else {
                EditActivity.this.startActivityForResult(new Intent(EditActivity.this, ShareActivity.class), 1);
            }
        }

        /**
         * Writes into a folder named after the app string under the external storage root,
         * creating it if needed.
         */
        protected File saveBitmap(File... files) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + EditActivity.this.getResources().getString(R.string.app_name));
            folder.mkdirs();
            // The file name is a timestamp to the second plus .png, so names follow save order and
            // two saves within one second share a name.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            File file = new File(folder, fileName);
            file.renameTo(file);
            // savedPath is built from the same folder and name as file and is assigned before the
            // write is tried.
            EditState.savedPath = externalStorageDirectory.getAbsolutePath() + "/" + EditActivity.this.getResources().getString(R.string.app_name) + "/" + fileName;
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // compress returning false is turned into an IOException, so that case takes the
                // same null-returning path as a stream failure.
                if (!this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("PNG not written");
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return file;
        }
    }
}
