/*
 * Shows the file at EditState.savedPath and offers two buttons: back, which leaves the screen as
 * the system back key does, and share, which hands the same file to another app through a content
 * Uri from the FileProvider. The path is read again on each share tap, so it must still name the
 * saved picture when the button is pressed.
 */
package com.ralladex.photo.frame.HoliPhotoFrames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.ralladex.photo.frame.HoliPhotoFrames.R;

import java.io.File;

import unnamed.EditState;
import unnamed.FileUris;

/**
 * Shows the picture just saved and shares it. It sets no result: EditActivity starts it with
 * request 1, which is also the gallery's code.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the layout is set, the picture at savedPath is decoded at full size. savedPath
        // must be set before this activity starts, and decodeFile returns null for a missing or
        // unreadable file, which leaves the ImageView empty.
        setContentView(R.layout.share_activity);
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(EditState.savedPath));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, FileUris.AUTHORITY, new File(EditState.savedPath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this grant the receiving app could not open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
    }
}
