/*
 * Handles a click on a verse checkbox in a SongAdapter list: while the adapter is both all-checked
 * and flagged to show, a click flips the box, clears the flag and reports the new selection count
 * to the dialog fragment, whatever the mode.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialog.SongsDialogFragment;

public final class CheckClickListener implements View.OnClickListener {
   public final int mode;
   public final SongAdapter owner;
   public final AppCompatCheckBox checkBox;

   public CheckClickListener(SongAdapter owner, AppCompatCheckBox checkBox, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.checkBox = checkBox;
   }

   @Override
   public final void onClick(View view) {
      SongAdapter owner = this.owner;
      AppCompatCheckBox checkBox = this.checkBox;

      switch (this.mode) {
         case 0:
            // Clearing showFlags first means later clicks do nothing until other code sets the
            // flag again; true ^ isChecked() is the negation of the current state.
            if (owner.allChecked && owner.showFlags) {
               owner.showFlags = false;
               checkBox.setChecked(true ^ checkBox.isChecked());
               ((SongsDialogFragment) owner.fragmentRef.get()).updateCheckbox(owner.selectedVerses.size());
            }
            break;
         default:
            if (owner.allChecked && owner.showFlags) {
               owner.showFlags = false;
               checkBox.setChecked(true ^ checkBox.isChecked());
               ((SongsDialogFragment) owner.fragmentRef.get()).updateCheckbox(owner.selectedVerses.size());
            }
      }
   }
}
