/*
 * Lets the user pick a sticker image. A horizontal bar lists sticker categories, and a
 * three-column grid shows the bitmaps of the selected category, starting with the first one.
 * Tapping a category reloads the grid from StickerLoader. Tapping a sticker stores it in static
 * fields, reports RESULT_OK and closes the screen, so the caller reads the choice from those
 * fields rather than from an intent.
 */
package com.ralladex.photo.frame.HoliPhotoFrames.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralladex.photo.frame.HoliPhotoFrames.R;

import java.util.ArrayList;

import unnamed.CategoryAdapter;
import unnamed.StickerAdapter;
import unnamed.StickerLoader;

public class AddStickerActivity extends Activity implements CategoryAdapter.OnCategoryClickListener, StickerAdapter.OnStickerClickListener {
    CategoryAdapter adapterSticker;
    RecyclerView recyclerSticker;
    RecyclerView recyclerSticker1;
    /**
     * Static so the launching screen can read the picked sticker after this activity finishes; a
     * later pick overwrites both fields.
     */
    public static Drawable drawableSticker;
    public static Bitmap sticker;
    ArrayList<Bitmap> stickerList = new ArrayList<Bitmap>();
    StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sticker);
        recyclerSticker1 = this.findViewById(R.id.recyclerViewStickerMenu);
        recyclerSticker1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterSticker = new CategoryAdapter(this, StickerLoader.getCategories());
        recyclerSticker1.setAdapter(adapterSticker);
        recyclerSticker = this.findViewById(R.id.recyclerViewSticker);
        recyclerSticker.setLayoutManager(new GridLayoutManager(this, 3));
        this.stickerList.clear();
        // Assumes StickerLoader returns at least one category; with none, get(0) throws
        // IndexOutOfBoundsException before the screen appears.
        this.stickerList = StickerLoader.loadStickers(this, StickerLoader.getCategories().get(0).getName());
        this.stickerAdapter = new StickerAdapter(this, this.stickerList);
        recyclerSticker.setAdapter(this.stickerAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onStickerClick(int position) {
        // Position indexes stickerList, which is always the list handed to the current adapter
        // because both are replaced together on each category change.
        AddStickerActivity.sticker = this.stickerList.get(position);
        AddStickerActivity.drawableSticker = new BitmapDrawable(this.getResources(), sticker);
        // No result Intent is set; RESULT_OK only signals that the static fields now hold a fresh
        // choice.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCategoryClick(int position) {
        String categoryName = StickerLoader.getCategories().get(position).getName();
        this.stickerList.clear();
        this.stickerList = StickerLoader.loadStickers(this, categoryName);
        // A new adapter is needed because stickerList now points to a new list object that the
        // previous adapter does not hold.
        this.stickerAdapter = new StickerAdapter(this, this.stickerList);
        recyclerSticker.setAdapter(this.stickerAdapter);
        adapterSticker.setSelectedPosition(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
