/*
 * Holds one fixed category name, which names the category's asset folder of sticker images.
 */
package unnamed;

/**
 * A sticker category: a folder of sticker images in the assets.
 */
public class StickerCategory {
    private final String name;

    public StickerCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
