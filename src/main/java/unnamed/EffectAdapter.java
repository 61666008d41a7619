/*
 * Shows each effect icon in a 64 dp wide ImageView with 6 px padding; the items are drawable
 * resource ids.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The effect strip; the selected effect has a background of its own.
 */
public class EffectAdapter extends ItemsAdapter {
    /**
     * -1 means no effect is highlighted.
     */
    private int selected = -1;

    public EffectAdapter(Context context, ArrayList<Integer> icons) {
        super(context, icons);
    }

    public void setSelected(int position) {
        // Only stores the position. Views already on screen keep their old background until
        // getView runs again, for example after notifyDataSetChanged.
        selected = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = sized(new ImageView(context), 64);
        view.setImageResource((Integer) getItem(position));
        view.setPadding(6, 6, 6, 6);
        view.setBackgroundColor(position == selected ? 0xFFFF9800 : 0);
        return view;
    }
}
