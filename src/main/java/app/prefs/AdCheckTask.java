/*
 * Runnable that makes sure the host's ad is ready before acting on it. When the ad manager reports
 * that the host's unit and placement are not ready, it starts a load and stops there. Otherwise it
 * hands a follow-up AdAction for the same host to the stored executor, with the action code chosen
 * by the kind fixed at construction.
 */
package app.prefs;

import com.google.android.gms.internal.ads.hs;
import com.google.android.gms.internal.ads.lz0;

import core.App;

public final class AdCheckTask implements Runnable {
    public final int kind;
    public final AdHost owner;
    public final lz0 executor;

    public AdCheckTask(AdHost owner, hs executor, int i) {
        kind = i;
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final lz0 executor = this.executor;
        final AdHost adHost = this.owner;
        // Kind 0 queues AdAction code 1. Every other kind value queues code 5, so all non-zero
        // kinds behave alike.
        switch (kind) {
            case 0:
                if (!App.instance.adManager.isReady(adHost.context, adHost.unitId, adHost.placement)) {
                    App.instance.adManager.load(adHost.context, adHost.unitId, adHost.placement);
                } else {
                    ((hs) executor).execute(new AdAction(adHost, 1));
                }
                return;
            default:
                if (!App.instance.adManager.isReady(adHost.context, adHost.unitId, adHost.placement)) {
                    App.instance.adManager.load(adHost.context, adHost.unitId, adHost.placement);
                } else {
                    ((hs) executor).execute(new AdAction(adHost, 5));
                }
                return;
        }
    }
}
