/*
 * Toggles a chapter row's check box when the chapter adapter is in selection mode. It then reports
 * the size of the adapter's readChapters to the owning ChaptersDialogFragment so the dialog can
 * update its edit check box.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialog.ChaptersDialogFragment;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final int i;
    public final ChapterAdapter cba;
    public final AppCompatCheckBox checkBox;

    public CheckBoxClickListener(ChapterAdapter cba, AppCompatCheckBox checkBox, int i) {
        this.i = i;
        this.cba = cba;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Both branches run the same steps, so the value of i does not change the outcome.
        switch (i) {
            case 0:
                if (this.cba.showCheckbox && this.cba.selectable) {
                    // Clearing selectable first means later clicks do nothing until other code
                    // sets it back to true.
                    this.cba.selectable = false;
                    this.checkBox.setChecked(!this.checkBox.isChecked());
                    ((ChaptersDialogFragment) this.cba.dialogRef.get()).updateEditCheckBoxState(this.cba.readChapters.size());
                }
                break;
            default:
                if (this.cba.showCheckbox && this.cba.selectable) {
                    this.cba.selectable = false;
                    this.checkBox.setChecked(!this.checkBox.isChecked());
                    ((ChaptersDialogFragment) this.cba.dialogRef.get()).updateEditCheckBoxState(this.cba.readChapters.size());
                }
                break;
        }
    }
}
