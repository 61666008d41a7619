/*
 * Tests frame choice. The home grid passes the tapped position to the editor as the int extra
 * "data"; the editor shows that frame, or frame 1 when there is no extra; the frame strip changes
 * frames and scrolls. The tests also check that both screens finish on back and show the bottom
 * banner only while a network is active.
 */
package com.ralladex.photo.frame.HoliPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;
import com.ralladex.photo.frame.HoliPhotoFrames.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.FrameSource;

public class FramesTest extends EditorTest {

    /**
     * Compares the frame on screen pixel for pixel with a fresh decode of
     * FrameSource.frameResIds[position]; any drawable that is not a BitmapDrawable makes the cast
     * throw.
     */
    static boolean showsFrame(EditActivity editor, int position) {
        ImageView frame = editor.findViewById(R.id.frameimg);
        return ((BitmapDrawable) frame.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), FrameSource.frameResIds[position]));
    }

    @Test
    public void aTapOnTheHomeGridOpensTheEditorWithThatFrame() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = home.findViewById(R.id.recycleview);
        grid.getChildAt(3).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("data", -1));
    }

    @Test
    public void theEditorOpensWithTheFrameItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("data", 4);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertTrue(showsFrame(editor, 4));
        // Started with no extra, the editor falls back to frame 1.
        assertTrue(showsFrame(startEditor(), 1));
    }

    @Test
    public void theFrameStripChangesTheFrameAndScrollsToLaterFrames() {
        EditActivity editor = startEditor();
        editor.findViewById(R.id.frame).performClick();
        idle();
        ViewGroup strip = editor.findViewById(R.id.templetelist3);
        tapItem(strip, 2);
        assertTrue(showsFrame(editor, 2));

        View last = strip.getChildAt(9);
        // Item 9 starts past the strip's right edge, so the drags below have to scroll it into
        // view.
        assertTrue(last.getLeft() >= strip.getWidth());
        // Two right-to-left drags of nearly the strip's full width; the check after them expects
        // scrolling to stop with the last item's right edge exactly at the strip's edge.
        drag(strip, strip.getWidth() - 10, 20, 10, 20);
        drag(strip, strip.getWidth() - 10, 20, 10, 20);
        assertEquals(strip.getWidth(), last.getRight());
        tapItem(strip, 9);
        assertTrue(showsFrame(editor, 9));
    }

    @Test
    public void bothScreensGoBackAndShowTheBannerOnlyWithANetwork() {
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, EditActivity.class}) {
            Activity online = Robolectric.buildActivity(screen).setup().get();
            // With the environment's default network state, the banner must be visible.
            assertEquals(View.VISIBLE, online.findViewById(R.id.baannnerbottom).getVisibility());
            online.findViewById(R.id.iv_back).performClick();
            assertTrue(online.isFinishing());
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, screens built from now on must hide the banner, so new
        // activities are set up after this change.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, EditActivity.class}) {
            Activity offline = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.GONE, offline.findViewById(R.id.baannnerbottom).getVisibility());
        }
    }
}
