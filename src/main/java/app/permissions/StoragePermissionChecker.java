package app.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the activity may pick a gallery image: PackageManager.PERMISSION_GRANTED (0) or
 * PERMISSION_DENIED (-1). Up to API 32 that is the READ_EXTERNAL_STORAGE permission. From API 33
 * on that permission is never granted and the picker (ACTION_PICK) needs none, so the answer is
 * granted.
 */
public final class StoragePermissionChecker {
    public static int checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
    }
}
