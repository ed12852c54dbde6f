/*
 * Fixed two-way table between Priority constants and ints, with DEFAULT as 0, VERY_LOW as 1 and
 * HIGHEST as 2. The static block fills the HashMap first and then derives the SparseArray from it,
 * so both directions hold the same pairs.
 */
package priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

/**
 * Maps each {@link Priority} to a distinct int value and back.
 */
public abstract class PriorityMapping {

    public static final SparseArray<Priority> byValue = new SparseArray<>();
    public static final HashMap<Priority, Integer> byPriority = new HashMap<>();

    static {
        byPriority.put(Priority.DEFAULT, 0);
        byPriority.put(Priority.VERY_LOW, 1);
        byPriority.put(Priority.HIGHEST, 2);

        for (Priority p : byPriority.keySet()) {
            // HashMap iteration order is unspecified, but SparseArray.append falls back to an
            // ordered insert when a key is not larger than the last one.
            byValue.append(byPriority.get(p), p);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = byPriority.get(priority);

        // A Priority other than the three mapped above gets null and is reported as a state error.
        if (value == null) {
            throw new IllegalStateException(
                "PriorityMapping is missing known Priority value " + priority);
        }

        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = byValue.get(value);

        if (priority == null) {
            // For example, fromValue(3) or fromValue(-1) ends here.
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }

        return priority;
    }
}
