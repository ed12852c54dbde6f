/*
 * Applies a change of parallel translations when the dialog button is pressed. checked holds the
 * flags as last applied and owner.selectedFlags holds the current picks. Only when they differ
 * does onClick rebuild owner.notes with one file name per selected entry, copy the picks into
 * checked and call owner.setupAdapter.
 */
package app.verses;

import android.content.DialogInterface;
import android.text.SpannableString;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;

public final class TranslationSelectListener implements DialogInterface.OnClickListener {

    public final boolean[] checked;
    public final ArrayList translationNames;
    public final ReadingFragment owner;

    public TranslationSelectListener(ReadingFragment owner, boolean[] checked, ArrayList translationNames) {
        this.owner = owner;
        this.checked = checked;
        this.translationNames = translationNames;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Check if anything was changed
        int count = 0;
        // Counts matching positions among the first two. With a two-entry selectedFlags, count
        // reaches 2 only when nothing changed; for example, {true,false} against {false,false}
        // gives 1, so the rebuild runs.
        for (int j = 0; j < 2; j++) {
            if (owner.selectedFlags[j] == checked[j])
                count++;
        }
        if (count != owner.selectedFlags.length) {

            // Build the new translation used
            owner.notes.clear();

            for (int i = 0; i < 2; i++) {
                if (owner.selectedFlags[i]) {
                    String version = ((SpannableString) translationNames.get(i)).toString();
                    String versionFile;
                    // Each selected entry of translationNames must be a SpannableString. Its text
                    // is matched against the three name strings, and a name that matches none
                    // falls back to "pt_nvi.xml".
                    if (version.equals(MyApplication.instance.getString(R.string.pt_nvi))) {
                        versionFile = "pt_nvi.xml";
                    } else {
                        if (version.equals(MyApplication.instance.getString(R.string.pt_acf))) {
                            versionFile = "pt_acf.xml";
                        } else {
                            if (version.equals(MyApplication.instance.getString(R.string.pt_aa))) {
                                versionFile = "pt_aa.xml";
                            } else {
                                versionFile = "pt_nvi.xml";
                            }
                        }
                    }
                    owner.notes.add(versionFile);
                }
                checked[i] = owner.selectedFlags[i];
            }
            owner.setupAdapter();
        }
    }
}
