/*
 * Home screen showing a two-column grid of frames taken from FrameSource.frames, with a banner ad
 * at the bottom. The network is checked once at creation. If it is connected, the ad is created,
 * attached to banner_container and requested, and the bottom bar is shown; otherwise the bar is
 * hidden and no ad view exists. onDestroy releases the ad view only when one was created.
 */
package com.ralladex.photo.frame.HoliPhotoFrames.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralladex.photo.frame.HoliPhotoFrames.R;

import java.util.ArrayList;

import unnamed.FrameAdapter;
import unnamed.FrameSource;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private AdView adView;

    ArrayList<String> arrayList;
    FrameAdapter frameAdapter;
    LinearLayout baannnerbottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Banner layout ID
        baannnerbottom = findViewById(R.id.baannnerbottom);

        //Check Internet here
        if (isNetworkAvailable()) {
            //Load Banner
            loadBanner();
            // Shown right after the request starts rather than when the ad loads, so the bar stays
            // visible even if the ad later fails.
            baannnerbottom.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            baannnerbottom.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setupRecycler();
    }

    private void setupRecycler() {

        //Declare Recyclewview layout ID
        recyclerView = findViewById(R.id.recycleview);

        frameAdapter = new FrameAdapter(this, FrameSource.frames, arrayList);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(frameAdapter);

    }

    /**
     * Creates a 50dp banner from the placement id in string resources and adds it to the layout.
     * It attaches the listener before loadAd so no callback is missed.
     */
    private void loadBanner() {

        // Instantiate an AdView view
         adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb),
         AdSize.BANNER_HEIGHT_50);

        //Add AdView here in your view
         ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);

        // Add listeners
         adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only logs the error message and code, joined with a space; the banner area is
                // left as it is.
                Log.e("Banner Error:: ",adError.getErrorMessage()+" "+ adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
         adView.loadAd();
    }

    //Check Internet
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network.
        // isConnectedOrConnecting also accepts a link still being set up, so the ad may be
        // requested before the network is usable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null when the device was offline at creation, since loadBanner never ran.
        if (adView != null) {
            adView.destroy();
        }
    }
}
