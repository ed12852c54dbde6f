/*
 * Serializable holder for a Throwable, where two Failures are equal when Intrinsics.areEqual,
 * which accepts nulls, finds their exceptions equal.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    public boolean equals(Object other) {
        return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure) other).exception);
    }

    public int hashCode() {
        // A Failure built with a null exception throws NullPointerException when hashed.
        return exception.hashCode();
    }

    public String toString() {
        return "Failure(" + exception + ")";
    }
}
