/*
 * Stateless dialog click listener whose onClick does nothing, so the single shared INSTANCE can
 * serve every caller.
 */
package app.prefs;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
