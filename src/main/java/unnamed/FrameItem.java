/*
 * Holds a drawable resource id that FrameAdapter's strip mode shows with setImageResource.
 */
package unnamed;

/**
 * One frame thumbnail in the editor's frame strip.
 */
public class FrameItem {
    private final int drawable;

    public FrameItem(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }
}
