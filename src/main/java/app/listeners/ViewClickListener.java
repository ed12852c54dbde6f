package app.listeners;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.fennovo.assortedverses.activities.MainActivity;
import com.google.android.gms.internal.measurement.m3_2;

import app.adapters.SongAdapter;
import app.adapters.ChapterAdapter;

import app.dialog.ChaptersDialogFragment;
import app.dialog.MarkerSetReferenceDialog;
import app.dialog.SongsDialogFragment;
import app.dialog.ShareVersesDialog;

import app.util.AppUtils;

import app.verses.ReadingFragment;
import app.verses.TextSwipeFragment;
import androidx.core.view.GravityCompat;

/**
 * View click listener shared by several screens and dialogs. `action` picks the handler, and
 * `target` must be the type that handler casts to.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public ViewClickListener(int index, Object param) {
        this.action = index;
        this.target = param;
    }

    private void on0(View v) {
        MainActivity param = (MainActivity) this.target;
        if (param.drawerLayout.isDrawerOpen(GravityCompat.START)) param.drawerLayout.closeDrawer(GravityCompat.START);
        else param.drawerLayout.openDrawer(GravityCompat.START);
    }
    private void on1(View v) {
        ChapterAdapter param = (ChapterAdapter) this.target;
        // get() must still return the dialog when the click arrives, or this throws
        // NullPointerException.
        param.dialogRef
                .get()
                .updateEditCheckBoxState(param.readChapters.size());
    }
    private void on2(View v) {
        SongAdapter param = (SongAdapter) this.target;
        {
            ((SongsDialogFragment) param.fragmentRef
                    .get())
                    .updateCheckbox(param.selectedVerses.size());
        }

    }

    private void on3(View v) {
        ChaptersDialogFragment param = (ChaptersDialogFragment) this.target;
        int index = ChaptersDialogFragment.DEFAULT_INDEX;
        param.dismissAndNotify();
    }
    private void on4(View v) {
        MarkerSetReferenceDialog param = (MarkerSetReferenceDialog) this.target;
        m3_2 measurement = param.loadingState;
        param.dismiss();
    }
    private void on5(View v) {
        ShareVersesDialog param = (ShareVersesDialog) this.target;
        int index = ShareVersesDialog.DEFAULT_INDEX;
        param.dismiss();
    }
    private void on6(View v) {
        SongsDialogFragment param = (SongsDialogFragment) this.target;
        int index = SongsDialogFragment.DEFAULT_VALUE;
        param.discardChanges();
    }
    private void on7(View v) {
        ReadingFragment param = (ReadingFragment) this.target;
        int code = ReadingFragment.DEFAULT_CODE;
        ((MainActivity) AppUtils.getActivityRef(param).get()).getOnBackPressedDispatcher().onBackPressed();
    }
    private void on8(View v) {
        TextSwipeFragment param = (TextSwipeFragment) this.target;
        {
            // Results are cleared before refreshView, so the refresh sees no results. The
            // background is set after the refresh.
            param.searchAdapter.results = null;
            param.showBooks();
            Drawable backgroundDrawable = AppUtils.getThemeBackground(true);
            param.focusLayout.setBackground(backgroundDrawable);
        }

    }
    @Override
    public final void onClick(View v) {
        // Actions 0 to 8 have handlers.
        switch (this.action) {
            case 8:
                this.on8(v);
                return;
            case 0:
                this.on0(v);
                return;
            case 1:
                this.on1(v);
                return;
            case 2:
                this.on2(v);
                return;
            case 3:
                this.on3(v);
                return;
            case 4:
                this.on4(v);
                return;
            case 5:
                this.on5(v);
                return;
            case 6:
                this.on6(v);
                return;
            case 7:
                this.on7(v);
                return;
        }

    }
}
