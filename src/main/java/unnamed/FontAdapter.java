/*
 * The items are asset paths of font files. Each getView call builds a new 80 dp wide TextView that
 * shows the same sample word in that font.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A sample word in each asset font.
 */
public class FontAdapter extends ItemsAdapter {

    public FontAdapter(Context context, String[] fontFiles) {
        super(context, Arrays.asList(fontFiles));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = sized(new TextView(context), 80);
        view.setText("Holi");
        // setTextSize with no unit is in sp.
        view.setTextSize(20);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        // A new Typeface is loaded from the assets on every call, because neither the view nor the
        // typeface is reused.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), (String) getItem(position)));
        return view;
    }
}
