/*
 * Makes a plain TextView for each row and binds the category's name to it, giving the row at
 * selectedPosition an orange background and every other row none. The context passed in must
 * implement OnCategoryClickListener, because clicks cast it to that type. The listener gets the
 * tapped position, and the highlight moves only through setSelectedPosition.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The sticker category names; a tap goes to the context's OnCategoryClickListener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerListAdapter.Holder> {
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    private final Context context;
    private final List<StickerCategory> categories;
    private int selectedPosition;

    public CategoryAdapter(Context context, List<StickerCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so it does not scale with screen density.
        view.setPadding(32, 0, 32, 0);
        view.setTextColor(0xFFFFFFFF);
        return new RecyclerListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerListAdapter.Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(categories.get(position).getName());
        view.setBackgroundColor(position == selectedPosition ? 0xFFFF9800 : 0);
        // The position is read when the click happens, not when the row is bound, so it stays
        // correct after rows move.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnCategoryClickListener) context).onCategoryClick(holder.getAdapterPosition());
            }
        });
    }
}
