/*
 * Every public effect goes through apply with a 4x5 colour matrix, or with none for a plain copy.
 * The matrix is row-major: each output channel is the first four entries of its row times R, G, B
 * and A, plus the fifth entry, and the results are clamped to 0..255. Every matrix here keeps the
 * fourth row as 0, 0, 0, 1, 0, so alpha passes through unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The photo effects. Each one reads the bitmap that the ImageView shows and returns a new Bitmap,
 * leaving the ImageView's own bitmap as it was.
 */
public class FilterUtils {

    private static Bitmap apply(ImageView imageView, float[] matrix) {
        // The ImageView must be showing a BitmapDrawable, or this cast fails.
        Bitmap source = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // This makes a fresh ARGB_8888 bitmap of the same size. Drawing into it at 0,0 with no
        // scaling copies the source pixel for pixel through the filter.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private static float[] saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation(0) turns each pixel grey; 1 leaves it as it is, and values above 1 push
        // the colours further apart.
        matrix.setSaturation(saturation);
        return matrix.getArray();
    }

    /** Scales the red, green and blue channels and adds offset to each. */
    private static float[] channels(float red, float green, float blue, float offset) {
        // Example: channels(1.2f, 1.05f, 0.8f, 0) turns a pixel with R, G and B all at 200 into
        // 240, 210 and 160.
        return new float[]{red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0};
    }

    /** The photo as it is. */
    public static Bitmap applyFilter0(ImageView imageView) {
        return apply(imageView, null);
    }

    /** Grey. */
    public static Bitmap applyFilter1(ImageView imageView) {
        return apply(imageView, saturation(0f));
    }

    /** Sepia. */
    public static Bitmap applyFilter2(ImageView imageView) {
        // The row sums are about 1.35, 1.20 and 0.94, so white becomes 255, 255 and about 239
        // after clamping.
        return apply(imageView, new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Invert. */
    public static Bitmap applyFilter3(ImageView imageView) {
        // Each channel becomes 255 minus itself; for example, R 200 becomes 55.
        return apply(imageView, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    /** Warm. */
    public static Bitmap applyFilter4(ImageView imageView) {
        return apply(imageView, channels(1.2f, 1.05f, 0.8f, 0));
    }

    /** Cool. */
    public static Bitmap applyFilter5(ImageView imageView) {
        return apply(imageView, channels(0.85f, 1f, 1.25f, 0));
    }

    /** High contrast. */
    public static Bitmap applyFilter6(ImageView imageView) {
        // 1.5x − 64 stretches values away from 128: 100 becomes 86, 200 becomes 236, and anything
        // from 213 up clamps to 255.
        return apply(imageView, channels(1.5f, 1.5f, 1.5f, -64));
    }

    /** Faded. */
    public static Bitmap applyFilter7(ImageView imageView) {
        // 0.6x + 60 squeezes the range, so black becomes 60 and white becomes 213.
        return apply(imageView, channels(0.6f, 0.6f, 0.6f, 60));
    }

    /** Vivid. */
    public static Bitmap applyFilter8(ImageView imageView) {
        return apply(imageView, saturation(2f));
    }

    /** Muted. */
    public static Bitmap applyFilter9(ImageView imageView) {
        return apply(imageView, saturation(0.4f));
    }

    /** Red tint. */
    public static Bitmap applyFilter10(ImageView imageView) {
        return apply(imageView, channels(1.3f, 0.8f, 0.8f, 0));
    }

    /** Green tint. */
    public static Bitmap applyFilter11(ImageView imageView) {
        return apply(imageView, channels(0.8f, 1.3f, 0.8f, 0));
    }

    /** Blue tint. */
    public static Bitmap applyFilter12(ImageView imageView) {
        return apply(imageView, channels(0.7f, 0.7f, 1.4f, 0));
    }

    /** Channels turned: red from blue, green from red, blue from green. */
    public static Bitmap applyFilter13(ImageView imageView) {
        return apply(imageView, new float[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Channels turned: red from green, green from blue, blue from red. */
    public static Bitmap applyFilter14(ImageView imageView) {
        return apply(imageView, new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Brighter. */
    public static Bitmap applyFilter15(ImageView imageView) {
        return apply(imageView, channels(1f, 1f, 1f, 60));
    }

    /** Darker. */
    public static Bitmap applyFilter16(ImageView imageView) {
        return apply(imageView, channels(0.6f, 0.6f, 0.6f, 0));
    }

    /** Polaroid. */
    public static Bitmap applyFilter17(ImageView imageView) {
        return apply(imageView, new float[]{1.438f, -0.062f, -0.062f, 0, -8, -0.122f, 1.378f, -0.122f, 0, 13, -0.016f, -0.016f, 1.483f, 0, -5, 0, 0, 0, 1, 0});
    }

    /** Black and white, high contrast. */
    public static Bitmap applyFilter18(ImageView imageView) {
        // Every channel gets the same value, 0.45R + 0.9G + 0.15B − 96, so the result is grey. The
        // weights sum to 1.5, so mid grey 128 gives 96, and a pixel at 234 or more on all channels
        // gives 255.
        return apply(imageView, new float[]{0.45f, 0.9f, 0.15f, 0, -96, 0.45f, 0.9f, 0.15f, 0, -96, 0.45f, 0.9f, 0.15f, 0, -96, 0, 0, 0, 1, 0});
    }
}
