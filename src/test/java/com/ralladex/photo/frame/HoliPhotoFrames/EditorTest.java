/*
 * Shared Robolectric helpers for tests of the editor screen. They start EditActivity, write
 * solid-colour PNG photos, and answer the activities the editor starts for result (gallery pick,
 * crop) in the order it started them. They also render views to bitmaps so pixels can be read, and
 * send taps and drags. Each helper that can post work ends by idling the main looper, so the next
 * assertion sees the effect.
 */
package com.ralladex.photo.frame.HoliPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Drives EditActivity as a user would, handing activity results back the way Android does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTest {
    /**
     * The colour of the photo that editorWithPhoto loads; tests read it back from rendered pixels
     * to prove the photo is shown.
     */
    static final int PHOTO_COLOR = 0xFF3070B0;

    /**
     * Runs the main-looper tasks due within the next 100 ms of fake time, which is enough for work
     * posted by clicks and results.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Past the 2 s that the ad-wait dialog stays up. */
    static void waitForAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /**
     * With both permissions granted, the editor's checks pass and it starts the pick or the camera
     * instead of asking.
     */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static EditActivity startEditor() {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        return editor;
    }

    static void writePhoto(OutputStream out, int color) throws Exception {
        // PNG at quality 100 is lossless, so every pixel decodes back to exactly color. The stream
        // is closed here, so the caller hands it over.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    static Uri photoFile(int color) throws Exception {
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        writePhoto(new FileOutputStream(file), color);
        return Uri.fromFile(file);
    }

    /** Hands the gallery pick that the editor asked for with request code back with uri. */
    static void pick(EditActivity editor, int requestCode, Uri uri) {
        // Takes the oldest start-for-result not yet taken, so helpers must be called in the order
        // the editor started activities; a wrong order fails the request-code check.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Runs the crop that the editor started and hands its result back. */
    static void crop(EditActivity editor) {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        // Only create() runs; the result code and intent the cropper has set by then go back to
        // the editor unchanged.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).create().get();
        shadowOf(editor).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    /** Add Photo, Choose from Library, the pick and its crop. */
    static void choosePhoto(EditActivity editor, Uri uri) {
        grantPermissions();
        editor.findViewById(R.id.gallary).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        pick(editor, 1, uri);
        crop(editor);
    }

    static EditActivity editorWithPhoto() throws Exception {
        EditActivity editor = startEditor();
        choosePhoto(editor, photoFile(PHOTO_COLOR));
        return editor;
    }

    static Bitmap draw(View view) {
        // The view must already be laid out; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bounds of the pixels that have the colour of the view's centre. */
    static Rect fill(View view) {
        Bitmap bitmap = draw(view);
        int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The rectangle starts inverted, so the first matching pixel pulls left and top inward.
        // Every pixel of the centre colour counts, connected or not, so the same colour elsewhere
        // widens the bounds.
        Rect bounds = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    bounds.union(x, y);
                }
            }
        }
        return bounds;
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // There are two moves, at the midpoint and then at the end, so handlers that act on the
        // change between moves see two steps: from (100, 50) to (140, 70), the moves land at (120,
        // 60) and then (140, 70).
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    /** Taps the item at position in a strip of the editor. */
    static void tapItem(View strip, int position) {
        // Children are counted among those currently attached, so a position works only while its
        // item is laid out. The tap goes to the strip itself, at the item's centre x and the
        // strip's mid-height, so the strip's own touch handling sees it.
        View item = ((android.view.ViewGroup) strip).getChildAt(position);
        tap(strip, (item.getLeft() + item.getRight()) / 2f, strip.getHeight() / 2f);
    }
}
