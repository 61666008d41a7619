package unnamed;

/**
 * Editor state that EditActivity keeps in static fields.
 */
public class EditState {
    /** 100 while the next crop is to become an image sticker. */
    public static int pickingStickerImage;
    /** 100 when addImageSticker is to use the cropped gallery picture. */
    public static int stickerFromPending;
    /** The last saved picture, which ShareActivity shows and shares. */
    public static String savedPath;
}
