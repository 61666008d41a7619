/*
 * Tests how a photo reaches the editor and what the photo tools do to it. Gallery and camera both
 * go through the crop and leave one photo view inside rlmain, and brightness and effects change
 * its rendered pixels. Without a photo, the tools only show a toast; a failed crop adds nothing.
 */
package com.ralladex.photo.frame.HoliPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import unnamed.FileUris;

public class PhotoTest extends EditorTest {

    /**
     * The photo is the first child of rlmain; its centre pixel is sampled, away from any edge.
     */
    static int photoPixel(EditActivity editor) {
        View photo = ((ViewGroup) editor.findViewById(R.id.rlmain)).getChildAt(0);
        return draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    }

    @Test
    public void galleryPickAndCropPutThePhotoUnderTheFrame() throws Exception {
        EditActivity editor = editorWithPhoto();
        // Exactly one child, the cropped photo.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.rlmain)).getChildCount());
        assertEquals(PHOTO_COLOR, photoPixel(editor));
    }

    @Test
    public void cameraWritesToDefaultUriAndTheCropReadsIt() throws Exception {
        EditActivity editor = startEditor();
        grantPermissions();
        editor.findViewById(R.id.gallary).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, camera.requestCode);
        // "output" is the key of MediaStore.EXTRA_OUTPUT, so the camera is told to write to
        // FileUris.defaultUri.
        Uri output = camera.intent.getParcelableExtra("output");
        assertEquals(FileUris.defaultUri, output);
        writePhoto(editor.getContentResolver().openOutputStream(output), 0xFF20A040);
        // The result has no data intent, so the editor has to find the picture at the output uri
        // it chose; the crop then reads it, and green must show.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(editor);
        assertEquals(0xFF20A040, photoPixel(editor));
    }

    @Test
    public void withoutPermissionTheChoiceAsksAndStartsNothing() {
        EditActivity editor = startEditor();
        editor.findViewById(R.id.gallary).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(2, shadowOf(editor).getLastRequestedPermission().requestedPermissions.length);
        // The only activity started for result carries code 4, and nothing follows it, so the
        // library pick does not start without the permissions.
        assertEquals(4, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }

    @Test
    public void brightnessChangesThePhoto() throws Exception {
        EditActivity editor = editorWithPhoto();
        editor.findViewById(R.id.iv_brightness).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_bright)).setProgress(255 + 60);
        int brighter = photoPixel(editor);
        // Progress 315 is 60 above 255, and 60 is 0x3C. The expected pixel adds it to each
        // channel: 0x30 becomes 0x6C, 0x70 becomes 0xAC and 0xB0 becomes 0xEC. No channel passes
        // 0xFF, so adding the packed ints gives the same result.
        assertEquals(0xFF3070B0 + 0x3C3C3C, brighter);
    }

    @Test
    public void effectsDifferAndEffectZeroGivesBackTheOriginal() throws Exception {
        EditActivity editor = editorWithPhoto();
        editor.findViewById(R.id.iv_filter).performClick();
        idle();
        View strip = editor.findViewById(R.id.hlv_effect);
        tapItem(strip, 1);
        int grey = photoPixel(editor);
        tapItem(strip, 2);
        int sepia = photoPixel(editor);
        assertNotEquals(PHOTO_COLOR, grey);
        assertNotEquals(grey, sepia);
        // Effect 0 must give back the exact original colour after two other effects, so the test
        // requires effects not to stack on each other.
        tapItem(strip, 0);
        assertEquals(PHOTO_COLOR, photoPixel(editor));
    }

    @Test
    public void toolsNeedAPhotoFirst() {
        EditActivity editor = startEditor();
        for (int id : new int[]{R.id.iv_brightness, R.id.iv_filter, R.id.sticker, R.id.imgsticker, R.id.iv_text, R.id.iv_save}) {
            // The toast record is reset before each click, so the latest toast belongs to that
            // tool; waiting past the ad wait lets a toast posted after it appear.
            ShadowToast.reset();
            editor.findViewById(id).performClick();
            waitForAd();
            assertEquals("Choose Image First", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFailedCropLeavesTheEditorAsItWas() throws Exception {
        EditActivity editor = startEditor();
        File notAnImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        try (FileWriter writer = new FileWriter(notAnImage)) {
            writer.write("not a picture");
        }
        choosePhoto(editor, Uri.fromFile(notAnImage));
        // The text file cannot be decoded, so no photo view is added and footer1 stays hidden.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.rlmain)).getChildCount());
        assertTrue(editor.findViewById(R.id.footer1).getVisibility() == View.GONE);
    }
}
