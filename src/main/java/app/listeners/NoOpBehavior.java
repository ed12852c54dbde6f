/*
 * Gives an ad state listener whose failure and loaded callbacks both ignore the event and any
 * loaded result.
 */
package app.listeners;

import ads.AdResult;
import ads.AdStateListener;

public final class NoOpBehavior extends AdStateListener
{
    @Override
    public final void onAdFailedToLoad() {
    }
    
    @Override
    public final void onAdLoaded(final AdResult result) {
    }
}
