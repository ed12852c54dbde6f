/*
 * Receives ShareActivity's activity results and deferred RxJava actions, with the action index
 * choosing the behavior. As an ActivityResultCallback, action 0 handles a gallery pick and any
 * other action reloads the image file on success. As an Action, action 2 reloads that file and any
 * other action scrolls the verse list.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import io.reactivex.functions.Action;

public final class ActivityResultHandler implements ActivityResultCallback, Action {
    public final int action;

    public final ShareActivity activity;

    public ActivityResultHandler(ShareActivity activity, int index) {
        this.action = index;
        this.activity = activity;
    }

    private void on0(ActivityResult o) {
        int mode = ShareActivity.defaultMode;
        ShareActivity activity = this.activity;
        if (o.getResultCode() == Activity.RESULT_OK) {
            activity.loadImageFromFile();
        }
    }

    /**
     * Gallery result: on RESULT_OK the picked image's URI, taken from the returned intent, is
     * loaded. A cancel or any other code shows a long toast instead.
     */
    private void on1(ActivityResult o) {
        int mode = ShareActivity.defaultMode;
        ShareActivity activity = this.activity;
        if (o.getResultCode() == Activity.RESULT_OK) {
            Intent result = o.getData();
            Uri selectedImageUri = result.getData();
            activity.loadImageFromUri(selectedImageUri);
        } else {
            Context appContext = MyApplication.appContext;
            Toast.makeText(appContext, R.string.toast_gallery_image_selection_none, Toast.LENGTH_LONG).show();
        }
    }

    private void on2() {
        int mode = ShareActivity.defaultMode;
        activity.loadImageFromFile();
    }

    private void onDefault() {
        ShareActivity activity = this.activity;
        // Scrolls so the current verse sits 20 pixels from the list's start edge. Verse numbers
        // start at 1 and list positions at 0, so verseNumber "5" maps to position 4. A non-numeric
        // verseNumber makes parseInt throw NumberFormatException.
        activity.layoutManager.scrollToPositionWithOffset(Integer.parseInt(activity.verseNumber) - 1, 20);
    }

    @Override
    public final void onActivityResult(Object t) {
        switch (this.action) {
            case 0:
                // Action 0 routes to on1, not on0.
                this.on1((ActivityResult) t);
                return;
            default:
                this.on0((ActivityResult) t);
        }
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 2:
                this.on2();
                return;
            default:
                this.onDefault();
        }

    }
}
