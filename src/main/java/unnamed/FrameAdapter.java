/*
 * The constructor that ran decides the mode, and every method branches on frames. frames is
 * non-null only in home-grid mode, with 150 dp items; frameItems is set only in strip mode, with
 * 64 dp items. getItem returns an Integer resource id in the first mode and a FrameItem in the
 * second.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.ralladex.photo.frame.HoliPhotoFrames.activity.EditActivity;

import java.util.ArrayList;

/**
 * The frame thumbnails: the home grid (a tap opens the editor with that frame as "data") and the
 * editor's frame strip.
 */
public class FrameAdapter extends RecyclerListAdapter {
    private int[] frames;
    private ArrayList<FrameItem> frameItems;

    public FrameAdapter(Context context, int[] frames, ArrayList<String> arrayList) {
        super(context, 150);
        this.frames = frames;
    }

    public FrameAdapter(Context context, ArrayList<FrameItem> frameItems) {
        super(context, 64);
        this.frameItems = frameItems;
    }

    @Override
    public int getItemCount() {
        return frames != null ? frames.length : frameItems.size();
    }

    @Override
    public Object getItem(int position) {
        return frames != null ? frames[position] : frameItems.get(position);
    }

    @Override
    protected void bind(ImageView view, int position) {
        view.setImageResource(frames != null ? frames[position] : frameItems.get(position).getDrawable());
    }

    @Override
    protected void onItemClick(int position) {
        // This is reached only through the RecyclerView role, and the position is the index of the
        // tapped frame.
        context.startActivity(new Intent(context, EditActivity.class).putExtra("data", position));
    }
}
