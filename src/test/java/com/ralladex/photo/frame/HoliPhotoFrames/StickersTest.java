/*
 * Tests the editor's two sticker sources: the catalogue (AddStickerActivity, request code 2) and a
 * gallery photo cropped into a sticker (pick code 6). A new sticker becomes the last child of
 * farme_main and editor.selectedImageSticker. The tests check its pixels, switching categories,
 * dragging, deselecting and removing, and that a cancelled sticker crop does not capture the next
 * photo.
 */
package com.ralladex.photo.frame.HoliPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.AddStickerActivity;
import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StickersTest extends EditorTest {

    /**
     * The last child is drawn last, so it is the sticker added most recently.
     */
    static View topSticker(EditActivity editor) {
        ViewGroup canvas = editor.findViewById(R.id.farme_main);
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    static Bitmap firstSticker(AddStickerActivity catalogue) {
        ImageView item = (ImageView) ((RecyclerView) catalogue.findViewById(R.id.recyclerViewSticker)).getChildAt(0);
        // Catalogue items must show BitmapDrawables, or the cast throws.
        return ((BitmapDrawable) item.getDrawable()).getBitmap();
    }

    @Test
    public void aCatalogueStickerLandsSelectedAndTheNextPhotoStaysAPhoto() throws Exception {
        EditActivity editor = editorWithPhoto();
        ViewGroup canvas = editor.findViewById(R.id.farme_main);
        int children = canvas.getChildCount();
        editor.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        AddStickerActivity catalogue = Robolectric.buildActivity(AddStickerActivity.class, request.intent).setup().get();
        idle();
        ((RecyclerView) catalogue.findViewById(R.id.recyclerViewSticker)).getChildAt(1).performClick();
        assertTrue(catalogue.isFinishing());
        // The result carries no data; the chosen bitmap is read from the static
        // AddStickerActivity.sticker instead.
        shadowOf(editor).receiveResult(request.intent, shadowOf(catalogue).getResultCode(), null);
        idle();

        View sticker = topSticker(editor);
        assertEquals(children + 1, canvas.getChildCount());
        assertSame(sticker, editor.selectedImageSticker);
        Bitmap chosen = AddStickerActivity.sticker;
        // The sticker's painted area is found from its own centre colour, and the centre of those
        // bounds must show the chosen bitmap's centre pixel.
        Rect bounds = fill(sticker);
        assertEquals(chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2),
                draw(sticker).getPixel(bounds.centerX(), bounds.centerY()));

        // A gallery sticker whose crop is cancelled leaves the next photo a photo too.
        editor.findViewById(R.id.imgsticker).performClick();
        waitForAd();
        pick(editor, 6, photoFile(0xFFC03020));
        // The crop started after the pick is answered with RESULT_CANCELED.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        choosePhoto(editor, photoFile(0xFF20A040));
        // The canvas still has only the one catalogue sticker added, and the rlmain photo near its
        // corner shows the new green, so the second crop went to the photo.
        assertEquals(children + 1, canvas.getChildCount());
        View photo = ((ViewGroup) editor.findViewById(R.id.rlmain)).getChildAt(0);
        assertEquals(0xFF20A040, draw(photo).getPixel(10, 10));
    }

    @Test
    public void aCategoryTapShowsItsStickersAndMarksIt() {
        AddStickerActivity catalogue = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        idle();
        Bitmap before = firstSticker(catalogue);
        RecyclerView menu = catalogue.findViewById(R.id.recyclerViewStickerMenu);
        menu.getChildAt(1).performClick();
        idle();
        // Tapping category 1 replaces the grid's first sticker, and pixel (2, 2) differs between
        // the two menu items, so the chosen category is drawn differently.
        assertFalse(firstSticker(catalogue).sameAs(before));
        assertNotEquals(draw(menu.getChildAt(0)).getPixel(2, 2), draw(menu.getChildAt(1)).getPixel(2, 2));
    }

    @Test
    public void aGalleryStickerCanBeMovedDeselectedAndRemoved() throws Exception {
        EditActivity editor = editorWithPhoto();
        ViewGroup canvas = editor.findViewById(R.id.farme_main);
        editor.findViewById(R.id.imgsticker).performClick();
        waitForAd();
        pick(editor, 6, photoFile(0xFFC03020));
        crop(editor);
        View sticker = topSticker(editor);
        assertSame(sticker, editor.selectedImageSticker);
        Rect before = fill(sticker);
        assertEquals(0xFFC03020, draw(sticker).getPixel(before.centerX(), before.centerY()));

        drag(canvas, before.centerX(), before.centerY(), before.centerX() + 40, before.centerY() + 20);
        Rect after = fill(sticker);
        // A drag from the sticker's centre moves it exactly as far as the finger, 40 pixels right
        // and 20 down.
        assertEquals(before.left + 40, after.left);
        assertEquals(before.top + 20, after.top);

        // While the sticker is selected, the top-left corner of its bounds is drawn Color.RED; a
        // tap at (2, 2), off the sticker, deselects it and the red goes away.
        assertEquals(Color.RED, draw(sticker).getPixel(after.left, after.top));
        tap(canvas, 2, 2);
        assertNotEquals(Color.RED, draw(sticker).getPixel(after.left, after.top));
        // Tapping the centre selects the sticker again, and a tap on that red corner then removes
        // it from the canvas.
        tap(canvas, after.centerX(), after.centerY());
        tap(canvas, after.left, after.top);
        assertEquals(-1, canvas.indexOfChild(sticker));
    }
}
