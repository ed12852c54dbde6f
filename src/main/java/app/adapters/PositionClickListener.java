/*
 * Each row gets one listener that holds its adapter, its position and a mode. onClick casts the
 * adapter to the class that the mode names, so an adapter paired with the wrong mode throws
 * ClassCastException. Every branch first reads the screen that owns the list from the adapter's
 * weak reference and does nothing if that reference is cleared. Mode 0 turns the position into an
 * intent started from the about fragment, mode 1 reports the position to the dialog's listener and
 * closes the dialog, and the last branch passes one search group to the fragment.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.dialog.OptionsListDialog;
import app.util.AppUtils;
import app.verses.AboutFragment;
import app.verses.TextSwipeFragment;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

/**
 * Row click of the simple lists; the mode picks the adapter: 0 AboutAdapter (runs the action of
 * the tapped about row), 1 BookListAdapter2 (hands the picked option to the OptionsListDialog
 * listener and closes the dialog), 2 BookListAdapter (shows the verses of the tapped search group).
 */
public final class PositionClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    /**
     * Any value other than 0 or 1 takes the search-group branch.
     */
    public final int mode;

    public PositionClickListener(Object adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AboutFragment fragment = ((AboutAdapter) adapter).contextRef.get();
                if (fragment == null) return;
                String packageName = MyApplication.appContext.getPackageName();
                // The store link is the external_app_url text with this app's package name
                // appended. Rows 3 and 4 both use it.
                String storeUrl = MyApplication.appContext.getString(R.string.external_app_url) + packageName;
                Intent intent;
                // The positions are the about rows built by AboutFragment.
                switch (position) {
                    // Positions 0, 2 and 6, and any position above 7, reach default and start
                    // nothing.
                    case 1:
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.appContext.getString(R.string.privacy_policy_url)));
                        break;
                    case 3:
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                        break;
                    case 4:
                        // The shared text has the same "app name - url" form as the shared images.
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, MyApplication.appContext.getString(R.string.app_name))
                                .putExtra(Intent.EXTRA_TEXT, MyApplication.appContext.getString(R.string.app_name) + " - " + storeUrl);
                        // A chooser is shown so the user picks the app that shares the text.
                        intent = Intent.createChooser(send, MyApplication.appContext.getString(R.string.app_name));
                        break;
                    case 5: {
                        String separator = System.getProperty("line.separator");
                        // The body is email1, a blank line, email2, a line break, then the text
                        // from AppUtils.buildFeedbackEmail. Uri.encode escapes the subject and
                        // body so they fit in the mailto query.
                        String body = MyApplication.appContext.getString(R.string.email1) + separator + separator
                                + MyApplication.appContext.getString(R.string.email2) + separator + AppUtils.buildFeedbackEmail();
                        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MyApplication.appContext.getString(R.string.email)
                                + "?subject=" + Uri.encode(MyApplication.appContext.getString(R.string.subject)) + "&body=" + Uri.encode(body)));
                        intent = Intent.createChooser(mail, MyApplication.appContext.getString(R.string.app_name));
                        break;
                    }
                    case 7:
                        // The system settings page of this app.
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
                        break;
                    default:
                        return;
                }
                // startActivity throws ActivityNotFoundException when no app handles the intent.
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A toast is shown only for the email row. For the other rows the failure
                    // passes without a message.
                    if (position == 5) {
                        Toast.makeText(MyApplication.appContext, R.string.toast_email_app_not_found_error, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 1: {
                // For this adapter the weak reference holds the OptionsListDialog rather than an
                // activity.
                OptionsListDialog dialog = (OptionsListDialog) ((BookListAdapter2) adapter).activityRef.get();
                if (dialog == null) return;
                // The listener may be unset. The dialog is dismissed either way, so a tap always
                // closes it.
                if (dialog.listener != null) {
                    dialog.listener.onOptionSelected(position);
                }
                dialog.dismiss();
                return;
            }
            default: {
                BookListAdapter listAdapter = (BookListAdapter) adapter;
                TextSwipeFragment fragment = (TextSwipeFragment) listAdapter.fragmentRef.get();
                // If the fragment is gone or no search groups have been loaded yet, the tap does
                // nothing.
                if (fragment == null || listAdapter.books == null) return;
                // Row 0 holds every match; the other rows one book each.
                fragment.showSearchResults(listAdapter.books.get(position));
            }
        }
    }
}
