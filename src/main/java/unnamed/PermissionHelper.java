/*
 * Checks CAMERA and WRITE_EXTERNAL_STORAGE at run time and requests only the ones not yet granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * The camera and storage permissions that adding a photo needs.
 */
public class PermissionHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_CODE = 4;

    /**
     * True when both are granted, or below API 23. Otherwise asks for the missing ones and returns
     * false.
     */
    public static boolean hasPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 these permissions are granted at install time.
            return true;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous, and the answer arrives in the activity's
        // onRequestPermissionsResult with code 4. A false return therefore only means the check
        // must be repeated after that.
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
