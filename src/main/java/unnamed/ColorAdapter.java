/*
 * Draws each colour as a 48 dp wide blank View filled with that colour. A new View is made on
 * every call, and convertView is not reused. Items must be Integers, or the cast in getView fails.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Colour swatches; getItem returns the Integer colour.
 */
public class ColorAdapter extends ItemsAdapter {

    public ColorAdapter(Context context, ArrayList colours) {
        super(context, colours);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = sized(new View(context), 48);
        view.setBackgroundColor((Integer) getItem(position));
        return view;
    }
}
