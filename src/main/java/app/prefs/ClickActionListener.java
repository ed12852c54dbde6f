/*
 * Dialog click listener whose behaviour is picked by a kind code fixed at construction. The target
 * is cast to a different type in each branch, so each kind must be paired with a target of the
 * matching type.
 */
package app.prefs;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import core.App;

public final class ClickActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            // Kind 0 stores the clicked "which" value in the shared AtomicInteger, where code
            // holding the same counter can read it after the click.
            case 0:
                ((AtomicInteger)target).set(which);
                break;
            case 1: ((AdHost)target).reload(); break;
            // Any kind other than 0 and 1 opens a fixed help page through AdUtils, passing the
            // ItemTouchCallback target's kind.
            default:
                App.instance.adUtils.openUrl(
                        ((ItemTouchCallback)target).kind,
                        Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push")
                );
                break;
        }
    }
}
