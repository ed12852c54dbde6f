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

/* Left out of the build: imports of the library internals that the left-out branches below use
   (README).
import inputicons.AbstractDialogListener;
import inputicons.IconToggleDelegate;
import inputicons.PasswordToggleDelegate;
*/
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
    /* Left out of the build: Material's date-picker and text-field end-icon delegates (kinds 9-11
       and default), which no app code reaches (README).
    private void on9(View v) {
        com.google.android.material.datepicker.l_2 param = (com.google.android.material.datepicker.l_2) this.target;
        int a1 = com.google.android.material.datepicker.l_2.a1;
        param.W();
        throw null;
    }

    private void on10(View v) {
        AbstractDialogListener param = (AbstractDialogListener) this.target;
        {
            EditText editField = param.editText;
            // Without an edit text nothing happens, not even the icon refresh. A null Editable
            // still gets the icon refreshed.
            if (editField != null) {
                Editable text = editField.getText();
                if (text != null) {
                    text.clear();
                }
                param.refreshIcon();
            }

        }

    }

    private void on11(View v) {
        IconToggleDelegate param = (IconToggleDelegate) this.target;
        boolean enabled = IconToggleDelegate.enabled;
        param.resetContractControls();
    }

    private void onDefault(View v) {
        // Toggles masking. Masked text is shown plain (null transformation), and plain text gets
        // masked.
        PasswordToggleDelegate param = (PasswordToggleDelegate) this.target;
        {
            EditText editField = param.textField;
            if (editField != null) {
                // The cursor position is read before the transformation changes so it can be put
                // back afterwards.
                int cursorPos = editField.getSelectionEnd();
                boolean isPasswordMasked = false;
                EditText editField2 = param.textField;
                if (editField2 != null) {
                    TransformationMethod method = editField2.getTransformationMethod();
                    isPasswordMasked = (method instanceof PasswordTransformationMethod);
                }

                editField2 = param.textField;
                PasswordTransformationMethod toggledMethod;
                if (isPasswordMasked) {
                    toggledMethod = null;
                } else {
                    toggledMethod = PasswordTransformationMethod.getInstance();
                }

                editField2.setTransformationMethod(toggledMethod);
                // getSelectionEnd() returns -1 when there is no selection, so restoring is skipped
                // in that case.
                if (cursorPos >= 0) {
                    editField2 = param.textField;
                    editField2.setSelection(cursorPos);
                }

                param.refreshIcon();
            }

        }

    }
    */

    @Override
    public final void onClick(View v) {
        // Actions 0 to 8 have handlers.
        switch (this.action) {
            case 8:
                this.on8(v);
                return;
            /* Left out of the build: Material's date-picker and text-field end-icon delegates
               (kinds 9-11 and default), which no app code reaches (README).
            case 9:
                this.on9(v);
                return;
            case 10:
                this.on10(v);
                return;
            case 11:
                this.on11(v);
                return;
            */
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
            /* Left out of the build: Material's date-picker and text-field end-icon delegates
               (kinds 9-11 and default), which no app code reaches (README).
            default:
                this.onDefault(v);
            */
        }

    }
}
