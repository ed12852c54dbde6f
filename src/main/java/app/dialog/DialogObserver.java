/*
 * Single observer shared by two dialogs and the lyrics screen, where kind decides how target and
 * arg are cast in every callback. onSubscribe files the subscription with the target; for the two
 * dialogs that is the set they dispose when their view is destroyed. onSuccess either fills a
 * dialog's spinner from the loaded list or, for the lyrics screen, starts or abandons audio
 * playback. onError acts only for the lyrics screen. If kind and target do not match, the first
 * callback fails with a ClassCastException.
 */
package app.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.verses.LyricsFragment;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.List;
import java.util.Objects;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

// kind 0 serves MarkerSetReferenceDialog, 1 NoteDialog, any other value LyricsFragment
public final class DialogObserver implements SingleObserver {

    /**
     * Chooses both the cast applied to target and arg and the branch each callback takes.
     */
    public final int kind;
    public final Fragment target;
    /**
     * An ArrayAdapter for kinds 0 and 1; for the lyrics screen, the String handed to prepareAudio
     * on success.
     */
    public final Object arg;

    public DialogObserver(Fragment target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (kind) {
            case 0:
                ((MarkerSetReferenceDialog) target).disposables.add(disposable);
                break;
            case 1:
                ((NoteDialog) target).disposables.add(disposable);
                break;
            default:
                ((LyricsFragment) target).d.add(disposable);
                break;
        }
    }

    /**
     * Runs on the main thread from onSuccess. Kind 0 first stores the loaded list on the dialog.
     * Both kinds then refresh the adapter and, when the dialog was opened with a name, select that
     * name's position.
     */
    public final void populateSpinner(List<String> list) {

        switch (kind) {
            case 0:
                MarkerSetReferenceDialog dialog = (MarkerSetReferenceDialog) target;
                dialog.referenceList = list;
                ArrayAdapter<String> arrayAdapter = (ArrayAdapter) arg;
                arrayAdapter.notifyDataSetChanged();
                if (dialog.markerName != null) {
                    int spinnerPosition = arrayAdapter.getPosition(dialog.markerName);
                    dialog.spinner.setSelection(spinnerPosition);
                }
                break;
            default:
                NoteDialog noteDialog = (NoteDialog) target;
                ArrayAdapter<String> arrayAdapter2 = (ArrayAdapter) arg;
                arrayAdapter2.notifyDataSetChanged();
                if (noteDialog.folderName != null) {
                    int spinnerPosition = arrayAdapter2.getPosition(noteDialog.folderName);
                    noteDialog.spinner.setSelection(spinnerPosition);
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable e) {

        switch (kind) {
            default:
                // Any failure of the lyrics load clears currentURI and puts the play button back
                // to its enabled green state.
                LyricsFragment lyricsFragment = (LyricsFragment) target;
                lyricsFragment.currentURI = null;
                lyricsFragment.setPlayButton(MyApplication.appContext.getText(R.string.play), true, "#04b56e");
                String message = e.getMessage();
                // A Throwable with no message makes this throw NullPointerException before any
                // toast is shown.
                Objects.requireNonNull(message);
                // hide the server address from the user
                String maskedMessage = message.replace("https://media.example/", "****");
                Toast.makeText(MyApplication.appContext, maskedMessage, Toast.LENGTH_SHORT).show();
                break;
            case 0:
            // Dialog load errors are ignored, so the spinner keeps whatever it already holds.
            case 1:
                break;
        }

    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                populateSpinner((List) result);
                break;
            case 1:
                populateSpinner((List) result);
                break;
            default:
                // For the lyrics screen the result is an online flag; false shows the no-internet
                // toast instead of preparing audio.
                boolean isOnline = (boolean) result;
                LyricsFragment lyricsFragment = (LyricsFragment) target;
                if (!isOnline) {
                    lyricsFragment.currentURI = null;
                    lyricsFragment.setPlayButton(MyApplication.appContext.getText(R.string.play), true, "#04b56e");
                    Context context = MyApplication.appContext;
                    Toast.makeText(context, context.getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    LyricsFragment.prepareAudio(lyricsFragment, (String) arg);
                }
                break;
        }
    }
}
