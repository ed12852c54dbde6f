/*
 * Reacts to two events for the verses fragment: a Boolean activity result that either hides the
 * notification button and confirms, or shows it again along with an access-denied dialog; and a
 * chosen option index that becomes the stored Bible version.
 */
package app.verses;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import app.util.AppUtils;

import app.dialog.OptionSelectListener;
import android.widget.Toast;

public final class NotificationToggleCallback implements ActivityResultCallback<Boolean>, OptionSelectListener {

	// Instance fields
	public final AssortedVersesFragment fragment;

	public NotificationToggleCallback(AssortedVersesFragment fm_0) {
		this.fragment = fm_0;
	}

	@Override
	public final void onActivityResult(Boolean param) {
		Boolean value = param;
		AssortedVersesFragment fragment_0 = fragment;

		// Unboxed here, so a null result would throw.
		if(value) {
			fragment_0.fabNotification.setVisibility(View.GONE);
			Context context = MyApplication.context;
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, R.string.notifications_on, 0).show();
		} else {
			// The button reappears, and the hosting activity, reached through the fragment's
			// reference, shows the access-denied dialog.
			fragment_0.fabNotification.setVisibility(View.VISIBLE);
			((MainActivity) AppUtils.getActivityRef(fragment_0).get()).showAccessDeniedDialog();
		}
	}

	@Override
	public final void onOptionSelected(Integer index) {
		final AssortedVersesFragment fragment_0 = fragment;
		// Maps the index to a version, then stores it both on the fragment and through AppUtils;
		// busy is cleared as well.
		String version = fragment_0.currentVerse = AppUtils.bibleVersionFromIndex(index);
		fragment_0.busy = false;
		AppUtils.setBibleVersion(version);
	}
}
