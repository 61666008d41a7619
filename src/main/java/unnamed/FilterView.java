/*
 * Holds one bitmap and one Paint, and onDraw stretches the whole bitmap to the view's current size
 * without keeping its aspect ratio. setFilterProgress swaps in a different bitmap, and
 * setBrightProgress replaces the Paint's colour filter. The brightness therefore stays applied to
 * whichever bitmap is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The photo under the frame, drawn to fill the view, with a brightness offset and an optional
 * filtered copy in its place.
 */
public class FilterView extends View {
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();

    public FilterView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    /**
     * Adds progress, from -255 to 255, to each colour channel.
     */
    public void setBrightProgress(int progress) {
        // Example: progress 40 turns R 100 into 140, and R 230 into 255 after clamping; alpha is
        // left alone.
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, progress,
                0, 1, 0, 0, progress,
                0, 0, 1, 0, progress,
                0, 0, 0, 1, 0}));
        invalidate();
    }

    public void setFilterProgress(Bitmap filtered) {
        this.bitmap = filtered;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }
}
