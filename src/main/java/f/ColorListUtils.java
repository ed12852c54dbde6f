package f;

import java.util.ArrayList;

/**
 * List helper of BibleReader.randomVerse, which fills its list of book names four at a time.
 */
public final class ColorListUtils {
    // Appends the four values to the list in the order given.
    public static void addFour(ArrayList list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }
}
