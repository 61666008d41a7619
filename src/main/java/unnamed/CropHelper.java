/*
 * Wraps the cropper library in two steps. of builds an Intent that carries the source Uri and any
 * aspect-ratio extras, and start launches CropImageActivity for a result. When the result comes
 * back, getResult turns its Intent into a Result holding the output Uri and any error the cropper
 * stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Starts the cropper's activity for request 203 and reads its result: RESULT_OK (-1) with the
 * cropped image, or 204 with the error.
 */
public class CropHelper {
    private static final int CROP_REQUEST = 203;

    public static Builder of(Uri source) {
        return new Builder(source);
    }

    /**
     * Null for a null intent, such as a cancelled crop.
     */
    public static Result getResult(Intent data) {
        if (data == null) {
            return null;
        }
        // getData gives the cropped image's Uri; getError is null when the cropper put no error
        // extra.
        return new Result(data.getData(), (Exception) data.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
    }

    public static class Builder {
        private final Intent intent = new Intent();

        Builder(Uri source) {
            intent.setData(source);
        }

        public Builder setAspectRatio(int aspectX, int aspectY) {
            // Both extras are written together, so the cropper always receives a complete ratio
            // pair.
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectX).putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        /**
         * Guidelines only show while cropping; the crop is the same either way.
         */
        public Builder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            // setClass is applied here, so the Builder needs no Activity until start is called.
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), CROP_REQUEST);
        }
    }

    public static class Result {
        private final Uri uri;
        private final Exception error;

        Result(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
