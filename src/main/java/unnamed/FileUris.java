/*
 * Holds the FileProvider authority and one fixed content Uri; FileProvider.getUriForFile accepts
 * only an authority that a provider in the app declares.
 */
package unnamed;

import android.net.Uri;

/**
 * Uris of the app's FileProvider.
 */
public class FileUris {
    public static final String AUTHORITY = "com.ralladex.photo.frame.HoliPhotoFrames.my.package.name.provider";
    /**
     * getFilesDir()/temp_photo.jpg, EditActivity's tempPhotoFile when external storage is not
     * mounted ("files" in res/xml/provider_paths.xml).
     */
    public static final Uri defaultUri = Uri.parse("content://" + AUTHORITY + "/files/temp_photo.jpg");
}
