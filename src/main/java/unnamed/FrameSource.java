/*
 * Two parallel arrays of ten resource ids. The thumbnail at index i in frames belongs with the
 * full-size image at the same index in frameResIds, so a frame that is added or moved must change
 * both arrays at that index.
 */
package unnamed;

import com.ralladex.photo.frame.HoliPhotoFrames.R;

/**
 * The frames, in the same order twice: as thumbnails for the home grid and as the full-size
 * images that the editor lays over the photo.
 */
public class FrameSource {
    public static int[] frames = {
            R.drawable.fra1, R.drawable.fra2, R.drawable.fra3, R.drawable.fra4, R.drawable.fra5,
            R.drawable.fra6, R.drawable.fra7, R.drawable.fra8, R.drawable.fra9, R.drawable.fra10
    };
    public static int[] frameResIds = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10
    };
}
