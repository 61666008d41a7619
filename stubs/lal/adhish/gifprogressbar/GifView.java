/*
 * Stand-in for the GIF progress view library, which is not served here: a plain ImageView that
 * shows the first frame of the image it is given.
 */
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
