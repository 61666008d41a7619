/*
 * Tests saving and sharing. Save writes the framed photo into folder() on external storage,
 * records its path in EditState.savedPath and asks the media scanner to index it. After the ad
 * wait it starts ShareActivity, which shares the file through a content uri with a read grant. The
 * other tests cover a folder that cannot be created and a refused storage permission.
 */
package com.ralladex.photo.frame.HoliPhotoFrames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;
import com.ralladex.photo.frame.HoliPhotoFrames.activity.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import unnamed.EditState;
import unnamed.FrameSource;

public class SaveShareTest extends EditorTest {
    /** Each test has its own external storage. */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Holi Photo Frames");
    }

    /** Saves, and waits for the picture to be written off the main thread. */
    static void save(EditActivity editor) throws Exception {
        // Cleared first, so a path left by an earlier save cannot satisfy the assertions.
        EditState.savedPath = null;
        editor.findViewById(R.id.iv_save).performClick();
        // Polls at most 100 times, 20 ms of real time each, and idles the main looper each round
        // so that work posted back from the writing thread runs. It stops once a support-library
        // AlertDialog is the latest dialog; if none appears, as when the permission is refused, it
        // just runs out and returns.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void saveWritesTheCanvasThenSharesItAfterTheAdWait() throws Exception {
        EditActivity editor = editorWithPhoto();
        save(editor);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While that dialog is showing, nothing has been started yet; the share screen starts only
        // after waitForAd.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        waitForAd();
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(1, share.requestCode);

        File saved = new File(EditState.savedPath);
        assertEquals(folder(), saved.getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        Bitmap frame = BitmapFactory.decodeResource(editor.getResources(), FrameSource.frameResIds[1]);
        // The centre pixel comes from the photo and the corner pixel from frame 1, the frame the
        // editor starts with, so the file holds the photo under the frame.
        assertEquals(PHOTO_COLOR, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        assertEquals(frame.getPixel(3, 3), picture.getPixel(3, 3));

        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, share.intent).setup().get();
        shareScreen.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri, not a file uri, together with the read grant, lets the receiving app open
        // the picture; its bytes must decode to the same picture as the saved file.
        assertEquals("content", stream.getScheme());
        try (InputStream in = shareScreen.getContentResolver().openInputStream(stream)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(picture));
        }
        shareScreen.findViewById(R.id.iv_back).performClick();
        assertTrue(shareScreen.isFinishing());
        // Back on the share screen finishes it with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shareScreen).getResultCode());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndSharesNothing() throws Exception {
        EditActivity editor = editorWithPhoto();
        // A plain file where the folder should be makes the save fail. That must end with the
        // toast, no share screen and no media scan.
        assertTrue(folder().createNewFile());
        save(editor);
        waitForAd();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void withoutThePermissionSaveAsksAndWritesNothing() throws Exception {
        EditActivity editor = editorWithPhoto();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // May be null when the folder does not exist; assertArrayEquals treats two nulls as equal.
        String[] before = folder().list();
        save(editor);
        // Only the storage permission is requested.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(editor).getLastRequestedPermission().requestedPermissions));
        assertNull(EditState.savedPath);
        assertArrayEquals(before, folder().list());
    }
}
