/*
 * All placement lives in one Matrix that maps bitmap coordinates to view coordinates, and drawing,
 * hit tests and the corner handles all go through it. place sets the first matrix once the view
 * has a size; later touches only add translations, scales and rotations to it. ACTION_DOWN picks a
 * mode from where the finger lands, ACTION_MOVE applies that mode, and ACTION_UP decides whether
 * the gesture was a tap. The OperationListener hears about removal and selection, and subclasses
 * can draw over the bitmap and react to taps through the protected hooks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A sticker as large as the canvas. It draws its bitmap moved, scaled and rotated, and starts
 * centred. While active it shows a border with a delete corner (top left) and a resize-and-rotate
 * corner (bottom right). A touch outside its bitmap is not consumed, so it reaches the views under it.
 */
public class ImageSticker extends View {
    public interface OperationListener {
        void onRemove();

        void onSelect(ImageSticker sticker);

        void onBringToFront(ImageSticker sticker);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int RESIZE = 2;

    protected Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Set once place has centred the bitmap, so later size changes keep the user's placement;
     * setBitmap clears it.
     */
    private boolean placed;
    private boolean active;
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private int mode = NONE;
    /**
     * Records whether the sticker was already active at ACTION_DOWN, so a touch that only selects
     * it does not also count as a tap on the active sticker.
     */
    private boolean tapActive;
    /**
     * downX and downY are where the gesture began, for tap detection; lastX and lastY are from the
     * previous event, for step-by-step moves.
     */
    private float downX, downY, lastX, lastY;

    public ImageSticker(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the handles are drawn with a 24 px radius and accept touches up to 48 px
        // away, because near doubles the radius.
        cornerRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Returns whether the sticker is now active and shown in a window.
     */
    public boolean setActive(boolean active) {
        this.active = active;
        invalidate();
        return active && isShown();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        place();
    }

    /** Centres the bitmap, at most 60% of the canvas's smaller side, once the size is known. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // The bitmap is never enlarged. Example: a 1000x800 view and a 2000x1000 bitmap give
        // min(1, 0.6 × 800 / 2000) = 0.24, so the bitmap becomes 480x240 and is moved by 260 and
        // 280 to sit in the centre. A 100x100 bitmap keeps scale 1.
        float scale = Math.min(1f, 0.6f * Math.min(getWidth(), getHeight()) / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The corners of the bitmap on the canvas: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap coordinates makes the test follow the rotated, scaled
        // rectangle rather than an axis-aligned box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean near(float cornerX, float cornerY, float x, float y) {
        return Math.hypot(x - cornerX, y - cornerY) <= cornerRadius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The matrix applies only between save and restore. The border and handles are therefore
        // drawn in view coordinates, with an unscaled stroke width and circle size.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        drawOnBitmap(canvas);
        canvas.restore();
        if (active) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            cornerPaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], cornerRadius, cornerPaint);
            cornerPaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], cornerRadius, cornerPaint);
        }
    }

    /** Draws over the bitmap, in the bitmap's own coordinates. */
    protected void drawOnBitmap(Canvas canvas) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so it wins where it overlaps the bitmap.
                if (active && near(c[0], c[1], x, y)) {
                    mode = NONE;
                    onRemoveTouched();
                    return true;
                }
                // The resize handle is tested before contains because the handle reaches outside
                // the bitmap's edge.
                if (active && near(c[4], c[5], x, y)) {
                    mode = RESIZE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                    tapActive = active;
                    if (!active) {
                        onSelectTouched();
                    }
                } else {
                    // Returning false for ACTION_DOWN gives up the whole gesture, so the touch
                    // passes to the views below.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float[] m = corners();
                    // The centre is the midpoint of the top-left and bottom-right corners, which
                    // stays correct after rotation.
                    float cx = (m[0] + m[4]) / 2;
                    float cy = (m[1] + m[5]) / 2;
                    // The scale is the ratio of the finger's new and old distances from the
                    // centre, and turn is the change in its angle. Example: moving from 100 px to
                    // 120 px away, and from 0 to 10 degrees, scales by 1.2 and rotates by 10
                    // degrees, both about the centre.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap needs a drag on a sticker that was already active, with less movement than
                // the touch slop from the first touch point.
                if (mode == DRAG && tapActive
                        && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    onActiveTapped();
                }
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    protected void onRemoveTouched() {
        if (operationListener != null) {
            operationListener.onRemove();
        }
    }

    /** A touch on a sticker that is not active. */
    protected void onSelectTouched() {
        if (operationListener != null) {
            operationListener.onSelect(this);
            operationListener.onBringToFront(this);
        }
    }

    /** A tap on the active sticker. */
    protected void onActiveTapped() {
    }
}
