/*
 * Shows a list whose items are either Bitmaps or Integer drawable ids in image views, and passes
 * each tap on to the hosting Context by position, but only when that Context implements
 * OnStickerClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Sticker images, given as Bitmaps (the catalogue grid, whose taps go to the context's
 * OnStickerClickListener) or as drawable ids (the bubble grid).
 */
public class StickerAdapter extends RecyclerListAdapter {
    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }

    /**
     * The list is kept as the caller passed it, not copied, so later changes to it show up in
     * getItemCount and bind.
     */
    private final ArrayList<?> stickers;

    public StickerAdapter(Context context, ArrayList<?> stickers) {
        super(context, 100);
        this.stickers = stickers;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    protected void bind(ImageView view, int position) {
        Object sticker = stickers.get(position);
        // Any item that is not a Bitmap is cast to Integer, so an element of any other type throws
        // ClassCastException here.
        if (sticker instanceof Bitmap) {
            view.setImageBitmap((Bitmap) sticker);
        } else {
            view.setImageResource((Integer) sticker);
        }
    }

    @Override
    protected void onItemClick(int position) {
        // If the Context does not implement the listener, the tap is dropped without any callback.
        if (context instanceof OnStickerClickListener) {
            ((OnStickerClickListener) context).onStickerClick(position);
        }
    }
}
