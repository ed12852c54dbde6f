/*
 * Double-checked lazy holder: value holds sk.E until the first getValue runs the initializer. The
 * result is then stored and the initializer dropped, so later reads return the stored value
 * without locking.
 */
package util;

import androidx.lifecycle.r0_2;

import com.google.android.gms.internal.ads.bn1;
import com.google.android.gms.internal.ads.sk;

import functions.Initializer;

import java.io.Serializable;

public final class Lazy implements Serializable {
    public Initializer initializer;
    /**
     * Volatile so that readers on the unlocked fast path see a value written under the lock.
     */
    public volatile Object value;
    public final Object lock;

    public Lazy(r0_2 initializer) {
        this.initializer = initializer;
        this.value = sk.E;
        this.lock = this;
    }

    public final Object getValue() {
        Object value = this.value;
        if (value != sk.E) {
            return value;
        } else {
            // Checked again under the lock so the initializer runs only once
            synchronized (this.lock) {
                value = this.value;
                if (value == sk.E) {
                    Initializer init = this.initializer;
                    bn1.e(init);
                    value = init.invoke();
                    this.value = value;
                    // Clearing the initializer once the value is stored lets whatever it
                    // references be collected.
                    this.initializer = null;
                }

                return value;
            }
        }
    }

    public String toString() {
        // Reading the field first means toString never triggers the initializer.
        return this.value != sk.E ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
