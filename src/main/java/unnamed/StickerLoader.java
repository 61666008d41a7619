/*
 * Holds a fixed list of two sticker categories and decodes every file in one category's asset
 * folder into a list of Bitmaps, in file-name order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker catalogue: each category is the folder assets/stickers/name.
 */
public class StickerLoader {
    /**
     * Arrays.asList gives a fixed-size list, and every caller of getCategories shares it, so
     * adding to it or removing from it throws UnsupportedOperationException.
     */
    private static final List<StickerCategory> categories = Arrays.asList(
            new StickerCategory("Holi"), new StickerCategory("Love"));

    public static List<StickerCategory> getCategories() {
        return categories;
    }

    public static ArrayList<Bitmap> loadStickers(Context context, String name) {
        ArrayList<Bitmap> stickers = new ArrayList<>();
        String folder = "stickers/" + name;
        try {
            String[] files = context.getAssets().list(folder);
            // Sorting by name fixes the order of the grid; it sorts as strings, so 10.png comes
            // before 2.png.
            Arrays.sort(files);
            for (String file : files) {
                InputStream in = context.getAssets().open(folder + "/" + file);
                // decodeStream returns null for a file that is not an image, and that null is
                // still added as an item.
                stickers.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (IOException e) {
            Log.e("StickerLoader", "cannot read " + folder, e);
        }
        return stickers;
    }
}
