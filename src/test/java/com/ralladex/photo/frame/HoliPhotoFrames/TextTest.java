/*
 * Drives the editor's text-bubble flow from start to end under Robolectric and checks each step by
 * what the bubble draws. The test opens the text tool and picks a bubble from the grid dialog,
 * then taps it to open TextEditDialog and confirms typed text. It then applies colour, size, style
 * and alignment from the footer and finally removes the bubble. Each step acts on the bubble the
 * previous tap selected, so the steps must run in this order. textSides turns alignment into pixel
 * counts around the bubble's centre line.
 */
package com.ralladex.photo.frame.HoliPhotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TextEditDialog;
import unnamed.TextSticker;

public class TextTest extends EditorTest {
    /**
     * Pixels are matched with exact equality against this entry, so edge pixels that are blended
     * with the background count on neither side.
     */
    static final int TEXT_COLOR = (Integer) EditActivity.buildColorList().get(1);

    /** Pixels of the text colour left and right of the bubble's centre line, past a 2 px margin. */
    static int[] textSides(View sticker, Rect bubble) {
        Bitmap bitmap = draw(sticker);
        int[] sides = new int[2];
        for (int y = bubble.top; y < bubble.bottom; y++) {
            for (int x = bubble.left; x < bubble.right; x++) {
                // The margin keeps the centre columns out of both counts: with centerX 100, x from
                // 98 to 102 is skipped.
                if (bitmap.getPixel(x, y) == TEXT_COLOR && Math.abs(x - bubble.centerX()) > 2) {
                    sides[x < bubble.centerX() ? 0 : 1]++;
                }
            }
        }
        return sides;
    }

    @Test
    public void aBubbleLandsIsEditedStyledAndRemoved() throws Exception {
        EditActivity editor = editorWithPhoto();
        ViewGroup canvas = editor.findViewById(R.id.farme_main);
        editor.findViewById(R.id.iv_text).performClick();
        waitForAd();
        Dialog bubbles = ShadowDialog.getLatestDialog();
        GridView grid = bubbles.findViewById(R.id.gridStickerList);
        // Idling first lets the grid lay out, so getChildAt(3) has a view to click.
        idle();
        // Index 3 is the fourth bubble; the view, position and id passed all agree on it.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle();
        assertFalse(bubbles.isShowing());
        // The new bubble must be the canvas's top child, the one added last.
        TextSticker bubble = (TextSticker) canvas.getChildAt(canvas.getChildCount() - 1);
        assertSame(bubble, editor.selectedTextSticker);
        // All later taps and pixel scans use these bounds, so the bubble must stay in place for
        // the rest of the test.
        Rect bounds = fill(bubble);

        tap(canvas, bounds.centerX(), bounds.centerY());
        Dialog textDialog = ShadowDialog.getLatestDialog();
        assertTrue(textDialog instanceof TextEditDialog && textDialog.isShowing());
        // Child 0 of the form takes the text and child 1 confirms it.
        ViewGroup form = (ViewGroup) ((ViewGroup) textDialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Holi");
        // The snapshot is taken before confirming, so a changed drawing shows that confirming
        // redraws the bubble.
        Bitmap empty = draw(bubble);
        form.getChildAt(1).performClick();
        assertEquals("Holi", bubble.getText());
        assertFalse(draw(bubble).sameAs(empty));

        // Tapping near the corner clears the selection; the second tap reselects the bubble and
        // must bring back footer1.
        tap(canvas, 2, 2);
        tap(canvas, bounds.centerX(), bounds.centerY());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.footer1).getVisibility());
        editor.findViewById(R.id.color).performClick();
        idle();
        Bitmap white = draw(bubble);
        tapItem(editor.findViewById(R.id.templetelist), 1);
        assertFalse(draw(bubble).sameAs(white));

        editor.findViewById(R.id.size).performClick();
        // The baseline is taken after the size panel opens, so only the seek bar change at 60 can
        // alter the drawing.
        Bitmap size40 = draw(bubble);
        ((SeekBar) editor.findViewById(R.id.seek_bright1)).setProgress(60);
        assertFalse(draw(bubble).sameAs(size40));

        editor.findViewById(R.id.style).performClick();
        idle();
        Bitmap plain = draw(bubble);
        tapItem(editor.findViewById(R.id.templetelist1), 8);
        assertFalse(draw(bubble).sameAs(plain));

        TextView alignment = editor.findViewById(R.id.txtgrevity);
        String[] labels = {"Right", "Left", "Center"};
        // Each click on gravity advances the label one step, so the three labels must appear in
        // exactly this order.
        for (String label : labels) {
            editor.findViewById(R.id.gravity).performClick();
            assertEquals(label, alignment.getText().toString());
            int[] sides = textSides(bubble, bounds);
            // For Right the counts must look like {0, n>0}, and for Left like {n>0, 0}; for Center
            // both checks must be false, so the text may not sit on one side only.
            assertEquals(label, label.equals("Right"), sides[0] == 0 && sides[1] > 0);
            assertEquals(label, label.equals("Left"), sides[1] == 0 && sides[0] > 0);
        }

        // A tap at the bounds' top-left corner must take the bubble off the canvas.
        tap(canvas, bounds.left, bounds.top);
        assertEquals(-1, canvas.indexOfChild(bubble));
        // A new editor holds no sticker of the old screen.
        assertNull(startEditor().selectedTextSticker);
    }
}
