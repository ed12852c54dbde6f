/*
 * Holds the fixed version 1.8.22 packed into one int code, and instances order and compare by that
 * code. CURRENT is the shared instance.
 */
package util;

import kotlin.ranges.IntRange;

/**
 * Version 1.8.22 packed into a single comparable int code.
 */
public final class Version implements Comparable {
    public final int code;
    public static final Version CURRENT = new Version();

    public Version() {
        final int major = 1;
        final int minor = 8;
        final int patch = 22;
        // Only upper bounds are checked against 255, the last value of 0..255, so each component
        // fits in one byte.
        final boolean check = major <= new IntRange(0, 255).getLast() && minor <= new IntRange(0, 255).getLast()
                && patch <= new IntRange(0, 255).getLast();

        // For 1.8.22 the code is 65536 + 2048 + 22 = 67606.
        if (check) {
            // One byte per component: major, minor, patch
            code = (major << 16) | (minor << 8) | patch;
        } else {
            throw new IllegalArgumentException("Version components are out of range: 1.8.22");
        }
    }

    @Override
    public int compareTo(Object other) {
        // Codes stay below 2^24, so this difference cannot overflow, and its sign gives the order.
        return code - ((Version) other).code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || this.getClass() != other.getClass()) return false;
        return code == (((Version) other).code);
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "1.8.22";
    }
}
