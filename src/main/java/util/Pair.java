/*
 * Immutable two-value holder whose equality is component-wise and accepts nulls, with a hash
 * consistent with that equality.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * A generic data class containing two values.
 */
public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Pair && Intrinsics.areEqual(first, ((Pair<?, ?>) other).first) && Intrinsics.areEqual(second, ((Pair<?, ?>) other).second);
    }

    public int hashCode() {
        int first = this.first == null ? 0 : this.first.hashCode();
        int second = this.second == null ? 0 : this.second.hashCode();
        // Nulls count as 0, so Pair(null, 5) hashes to 31 * 0 + 5 = 5.
        return 31 * first + second;
    }

    public String toString() {
        // Pair("a", 1) prints as (a, 1).
        return "(" + first + ", " + second + ")";
    }
}
