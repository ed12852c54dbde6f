/*
 * Ad event callbacks: subclasses must handle load failure and success, while open, close, click
 * and impression default to doing nothing.
 */
package app.ads;

public abstract class AdListener {
    public abstract void onAdFailedToLoad();

    public abstract void onAdLoaded(ItemTouchCallback ad);

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
