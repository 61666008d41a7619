/*
 * Draws multi-line text over a bubble bitmap and turns the base class's touch hooks into
 * OperationListener calls: a remove touch, a select touch (select, then bring to front) and a tap
 * on the bubble that is already active (edit). Every text or paint setter calls invalidate, so the
 * next draw uses the new value.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text bubble: an ImageSticker whose bitmap is the bubble, with its text drawn inside. A tap on
 * the active bubble asks to edit the text. The text is drawn from the bubble's centre line, so
 * Paint.Align.LEFT puts it right of the centre and Paint.Align.RIGHT left of it.
 */
public class TextSticker extends ImageSticker {
    public interface OperationListener {
        void onRemove();

        void onSelect(TextSticker sticker);

        void onEdit(TextSticker sticker);

        void onBringToFront(TextSticker sticker);
    }

    /**
     * Starts centred, at size 40, in the colour given to the constructor; the setters below change
     * this one Paint in place.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private OperationListener operationListener;

    public TextSticker(Context context, int textColor, long id) {
        super(context);
        textPaint.setColor(textColor);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setGravity(Paint.Align align) {
        textPaint.setTextAlign(align);
        invalidate();
    }

    /** The lines of the text, centred on the bubble's height and clipped to the bubble. */
    @Override
    protected void drawOnBitmap(Canvas canvas) {
        canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // split drops trailing empty pieces, so "a\n" draws one line, while empty text still
        // counts as one empty line.
        String[] lines = text.split("\n");
        float lineHeight = textPaint.getFontSpacing();
        // Font spacing times the line count is the block height, and the bubble's height minus
        // that, halved, centres the block. Ascent is negative, so subtracting it moves from the
        // top of the block down to the first baseline. Example: height 200, spacing 50, two lines
        // and ascent −40 give baselines at 90 and 140.
        float y = (bitmap.getHeight() - lineHeight * lines.length) / 2 - textPaint.ascent();
        for (String line : lines) {
            canvas.drawText(line, bitmap.getWidth() / 2f, y, textPaint);
            y += lineHeight;
        }
    }

    @Override
    protected void onRemoveTouched() {
        if (operationListener != null) {
            operationListener.onRemove();
        }
    }

    @Override
    protected void onSelectTouched() {
        if (operationListener != null) {
            // Selection is reported before the bring-to-front request, and both happen only when a
            // listener is set.
            operationListener.onSelect(this);
            operationListener.onBringToFront(this);
        }
    }

    @Override
    protected void onActiveTapped() {
        if (operationListener != null) {
            operationListener.onEdit(this);
        }
    }
}
