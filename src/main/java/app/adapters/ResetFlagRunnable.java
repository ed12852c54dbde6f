package app.adapters;

import androidx.appcompat.widget.y2_2;

/**
 * Callback that clears the owner's dirty flag.
 */
public final class ResetFlagRunnable implements y2_2 {
    public final int mode;
    public final MarkerAdapter owner;

    public ResetFlagRunnable(MarkerAdapter adapterInstance, int modeType) {
        this.mode = modeType;
        this.owner = adapterInstance;
    }

    @Override
    public final void d() {
        // Both modes do the same thing; the mode value doesn't change the outcome.
        switch (this.mode) {
            case 0: {
                MarkerAdapter adapterInstance = this.owner;
                adapterInstance.dirty = false;
                break;
            }
            default: {
                MarkerAdapter adapterInstance = this.owner;
                adapterInstance.dirty = false;
                break;
            }
        }
    }
}
