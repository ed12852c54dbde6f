/*
 * Clears the marker adapter's menuOpen flag when a popup menu is dismissed; both branches of the
 * mode switch do the same, so the stored mode does not change the outcome.
 */
package app.adapters;

import androidx.appcompat.widget.PopupMenu;

/**
 * Callback that clears the owner's menuOpen flag.
 */
public final class ResetFlagRunnable implements PopupMenu.OnDismissListener {
    public final int mode;
    public final MarkerAdapter owner;

    public ResetFlagRunnable(MarkerAdapter adapterInstance, int modeType) {
        this.mode = modeType;
        this.owner = adapterInstance;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        switch (this.mode) {
            case 0: {
                MarkerAdapter adapterInstance = this.owner;
                adapterInstance.menuOpen = false;
                break;
            }
            default: {
                MarkerAdapter adapterInstance = this.owner;
                adapterInstance.menuOpen = false;
                break;
            }
        }
    }
}
