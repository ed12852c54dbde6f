/*
 * Handles ShareActivity dialog buttons. Action 0 opens the system app-details settings screen for
 * this package, and any other action applies the style flags chosen in the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fennovo.assortedverses.activities.ShareActivity;

public final class ShareDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ShareActivity activity;

    public ShareDialogListener(ShareActivity activity, int index) {
        this.action = index;
        this.activity = activity;
    }

    private void on0(ShareActivity activity) {
        int mode = ShareActivity.defaultMode;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package-scheme URI built from the activity's package name tells the settings screen
        // which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private void on1(ShareActivity activity) {
        int mode = ShareActivity.defaultMode;
        activity.applyStyleFlags();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                on0(this.activity);
                return;
            default:
                on1(this.activity);
        }
    }
}
