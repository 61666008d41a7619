/*
 * Subclasses supply bind, which fills an ImageView for a position, and onItemClick, and this class
 * builds the views for both roles around them. In the RecyclerView role an item fills the cell's
 * width at a fixed height of size; in the list role it is a square, size by size. getCount,
 * isEmpty and the other ListAdapter members come from getItemCount or are fixed, with one view
 * type and every item enabled.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

/**
 * An adapter of images that serves a RecyclerView and, as a ListAdapter, an AdapterView. Only the
 * RecyclerView role sets a click listener on its items; in the list role taps go to the
 * AdapterView's OnItemClickListener.
 */
public abstract class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.Holder> implements ListAdapter {
    protected final Context context;
    private final int size;

    RecyclerListAdapter(Context context, int sizeDp) {
        this.context = context;
        // size is in pixels. Example: 150 dp at density 2 gives 300 px, and the padding of size /
        // 16 is 18 px after integer division.
        this.size = (int) (sizeDp * context.getResources().getDisplayMetrics().density);
    }

    protected abstract void bind(ImageView view, int position);

    protected abstract void onItemClick(int position);

    private ImageView newView(int width) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, size));
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        return view;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(newView(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        bind((ImageView) holder.itemView, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it stays correct after items move.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is rebound rather than rebuilt. HorizontalListView always passes null,
        // so it always gets new views.
        ImageView view = convertView != null ? (ImageView) convertView : newView(size);
        bind(view, position);
        return view;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * The items never change in the list role, so there is nothing to observe.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
