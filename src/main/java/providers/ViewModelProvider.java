package providers;

import androidx.annotation.NonNull;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.verses.PersonalizationFragment;

/**
 * Receives the Firebase messaging token asked for when an access code passes the local check
 * (OwnerAction 2) and sends the code with it. Without a token the request cannot be made: the form
 * shows the error text and is enabled again, as after a failed request (BroadcastTask 27).
 */
public final class ViewModelProvider implements OnCompleteListener<String> {
    public final PersonalizationFragment fragment;
    public final String code;
    public final String dateTime;
    public final int kind;

    public ViewModelProvider(PersonalizationFragment fragment, String code, String dateTime, int kind) {
        this.fragment = fragment;
        this.code = code;
        this.dateTime = dateTime;
        this.kind = kind;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            PersonalizationFragment.sendCodeRequest(fragment, code, dateTime, task.getResult());
            return;
        }
        fragment.updateMessageText();
        fragment.messageText.setText(MyApplication.appContext.getString(R.string.dialog_alert_error_text));
        fragment.setFormEnabled(true);
    }
}
