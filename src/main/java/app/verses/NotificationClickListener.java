/*
 * Routes three clicks on an AssortedVersesFragment by type. Type 0 fetches a verse, and type 1
 * opens the activity's options menu. Any other type checks that notifications may be shown, then
 * hides the notification button and confirms with a toast.
 */
package app.verses;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import app.util.AppUtils;
import android.widget.Toast;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class NotificationClickListener implements View.OnClickListener {

    public final int type;
    public final AssortedVersesFragment owner;

    public NotificationClickListener(AssortedVersesFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // busy blocks a second fetch until it is cleared, as DismissListener type 0 does.
                if (!owner.busy) {
                    owner.busy = true;
                    owner.fetchVerse();
                }
                break;
            case 1:
                ((MainActivity) AppUtils.getActivityRef(owner).get()).openOptionsMenu();
                break;
            default:
                if (!owner.busy) {
                    // From Android 13 the runtime POST_NOTIFICATIONS permission is required; if it
                    // is missing, the launcher asks for it and the rest of this branch is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(MyApplication.appContext, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            owner.requestLauncher.launch("android.permission.POST_NOTIFICATIONS");
                            break;
                        }
                    } else if (!NotificationManagerCompat.from(MyApplication.appContext).areNotificationsEnabled()) {
                        owner.fabNotification.setVisibility(View.VISIBLE);
                        ((MainActivity) AppUtils.getActivityRef(owner).get()).showAccessDeniedDialog();
                        break;
                    }
                    owner.fabNotification.setVisibility(View.GONE);
                    Context context = MyApplication.appContext;
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, R.string.notifications_on, 0).show();
                }
                break;
        }

    }
}
