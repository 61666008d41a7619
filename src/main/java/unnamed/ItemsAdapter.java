/*
 * Shared base for the strip adapters. It keeps the given list by reference, reports its size and
 * items, and uses the position as the item id, which HorizontalListView passes on to its click
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListAdapter over a list of items, for the editor's strips.
 */
abstract class ItemsAdapter extends BaseAdapter {
    protected final Context context;
    private final List<?> items;

    ItemsAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Gives view a width of widthDp and the strip's height. */
    protected <T extends View> T sized(T view, int widthDp) {
        // Converts dp to pixels, truncating: 48 dp at density 1.5 gives 72 px, and 64 dp at 1.75
        // gives 112 px. A positive width makes HorizontalListView measure the child exactly.
        int width = (int) (widthDp * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
