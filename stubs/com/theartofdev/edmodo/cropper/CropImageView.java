/*
 * Stand-in for the Android Image Cropper library, which is not served here. Only the guideline
 * setting that the app passes is kept; it does not change the crop.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /**
     * Only ON exists here; the real enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }
}
