/*
 * Dialog click listener that opens the system share chooser with a plain-text SEND intent carrying
 * the stored text, launched through AdUtils with the host's context.
 */
package app.prefs;

import android.content.DialogInterface;
import android.content.Intent;

import core.App;

public final class ShareClickListener implements DialogInterface.OnClickListener {
    public final AdHost host;
    public final String text;

    public ShareClickListener(AdHost host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final AdHost adHost = this.host;

        // share button
        final AdUtils adUtils = App.instance.adUtils;
        // Wrapping the intent in a chooser makes the user pick a target app each time instead of
        // reusing a default.
        final Intent chooserIntent = Intent.createChooser(
                new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", this.text),
                "Share via"
        );
        adUtils.startActivity(adHost.context, chooserIntent);
    }
}
