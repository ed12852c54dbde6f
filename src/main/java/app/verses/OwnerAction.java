/*
 * Shared callback for PersonalizationFragment that acts either as an activity-result handler or as
 * an Rx Action whose behavior depends on kind. As a result handler it applies a picked gallery
 * image or shows a toast when nothing was chosen. Kind 1 sets up the action bar and menu provider.
 * Kind 2 checks the code typed into editText and, if it passes, requests the messaging token and
 * hands the completion to a ViewModelProvider listener. Kinds 3, 4 and all others only re-enable
 * the floating buttons.
 */
package app.verses;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.functions.Action;
import app.util.AppUtils;
import providers.ViewModelProvider;
import android.widget.Toast;

public final class OwnerAction implements ActivityResultCallback, Action {
    /**
     * Selects the branch in run; onActivityResult does not use it.
     */
    public final int kind;
    public final PersonalizationFragment owner;

    public OwnerAction(PersonalizationFragment fragment, int kind2) {
        this.kind = kind2;
        this.owner = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult res = (ActivityResult) result;
        PersonalizationFragment fragment = owner;
        // -1 is Activity.RESULT_OK; the picked content Uri goes to applyBackgroundImage. Any other
        // result code shows a toast with duration 1, Toast.LENGTH_LONG.
        if (res.getResultCode() == -1) {
            fragment.applyBackgroundImage(res.getData().getData());
        } else {
            Context context = MyApplication.appContext;
            Toast.makeText(context, R.string.toast_gallery_image_selection_none, 1).show();
        }
    }

    @Override
    public final void run() {
        String substring = null;
        switch (kind) {
            case 1:
                // Without a support action bar nothing is set up, and no menu provider is added.
                if (((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar()).setTitle(MyApplication.appContext.getString(R.string.personalization));
                    // Color 0 is fully transparent, so the toolbar shows what lies behind it.
                    owner.toolbar.setBackgroundColor(0);
                    // The provider is stored on the fragment as well as added to the activity.
                    owner.listener = new FragmentMenuCallback(9, owner);
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).addMenuProvider(owner.listener);
                    return;
                }
                return;

            case 2:
                String str = owner.editText.getText().toString();
                String uppercase = str.toUpperCase();
                // Uppercasing before the checks lets lower-case input match the fixed letters "K"
                // and "F".
                String trim = uppercase.trim();
                Calendar instance = Calendar.getInstance();
                // Time of this attempt, passed along with the code to the token completion
                // listener.
                String format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SS", Locale.getDefault()).format(instance.getTime());
                // a valid code has 16 characters with embedded day, month and two-digit year,
                // and is accepted only within six days of today
                if (trim.length() == 16) {
                    // Index 11 must be "K" and index 6 must be "F"; any other length or letter
                    // leaves the result null.
                    String substring2 = trim.substring(11, 12);
                    String substring3 = trim.substring(6, 7);
                    if (substring2.equals("K")) {
                        if (substring3.equals("F")) {
                            try {
                                String substring4 = trim.substring(1, 2);
                                String substring5 = trim.substring(5, 6);
                                String substring6 = trim.substring(11, 12);
                                String substring7 = trim.substring(15, 16);
                                // Positions 1, 5, 11 and 15 must pass containsLetter; a failure
                                // throws into the catch, which leaves the result null.
                                if (!(PersonalizationFragment.containsLetter(substring4) && PersonalizationFragment.containsLetter(substring5) && PersonalizationFragment.containsLetter(substring6) && PersonalizationFragment.containsLetter(substring7))) {
                                    throw new Exception();
                                }
                                // These parses only check that positions 0, 4, 9 and 14 are
                                // digits; a NumberFormatException ends in the same catch.
                                Integer.parseInt(trim.substring(0, 1));
                                Integer.parseInt(trim.substring(4, 5));
                                Integer.parseInt(trim.substring(9, 10));
                                Integer.parseInt(trim.substring(14, 15));
                                // The day comes from positions 12 to 13, the month from 2 to 3,
                                // and the year is "20" plus positions 7 to 8.
                                int parseInt5 = Integer.parseInt(trim.substring(12, 14));
                                int parseInt6 = Integer.parseInt(trim.substring(2, 4));
                                StringBuilder sb = new StringBuilder();
                                sb.append(parseInt5);
                                sb.append("/");
                                sb.append(parseInt6);
                                sb.append("/");
                                sb.append(Integer.parseInt("20" + trim.substring(7, 9)));
                                // SimpleDateFormat is lenient by default, so an out-of-range day
                                // or month rolls over into a later date instead of failing to
                                // parse.
                                Date parse = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(sb.toString());
                                Date date = new Date();
                                Date date2 = new Date();
                                Calendar calendarInstance = Calendar.getInstance();
                                calendarInstance.setTime(date);
                                // Both bounds are exclusive and measured from the current moment,
                                // while the parsed date is at midnight.
                                calendarInstance.add(Calendar.DATE, -6);
                                Date time = calendarInstance.getTime();
                                calendarInstance.setTime(date2);
                                calendarInstance.add(Calendar.DATE, 6);
                                Date time2 = calendarInstance.getTime();
                                if (parse.after(time)) {
                                    if (parse.before(time2)) {
                                        substring = "ok";
                                    }
                                }
                            } catch (Exception exc) {
                                substring = null;
                            }
                        }
                    }
                }
                // On any rejection the message area is refreshed, the personalization_text5
                // message is shown and the form is enabled again for another try.
                if (substring == null) {
                    owner.updateMessageText();
                    owner.messageText.setText(MyApplication.appContext.getString(R.string.personalization_text5));
                    owner.setFormEnabled(true);
                    return;
                }

                // Only an accepted code reaches the token request; the listener gets the cleaned
                // code, the timestamp and code 22.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new ViewModelProvider(owner, trim, format, 22));
                return;
            case 3:
                // Kinds 3 and 4 behave the same as the default branch.
                owner.setFabsEnabled(true);
                return;
            case 4:
                owner.setFabsEnabled(true);
                return;
            default:
                owner.setFabsEnabled(true);
                return;
        }
    }
}
