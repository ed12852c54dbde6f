package util;

import com.google.android.gms.internal.ads.bn1;

import java.io.Serializable;

/**
 * Wraps a Throwable. Two Failures are equal when their wrapped exceptions are.
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    public boolean equals(Object other) {
        return other instanceof Failure && bn1.b(exception, ((Failure) other).exception);
    }

    public int hashCode() {
        return exception.hashCode();
    }

    public String toString() {
        return "Failure(" + exception + ")";
    }
}
