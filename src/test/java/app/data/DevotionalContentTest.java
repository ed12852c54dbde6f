/*
 * Checks that DevotionalContent.fill appends the fields of a devotional page, chosen by its index
 * passed as a string, to a list that the caller supplies.
 */
package app.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The devotional pages (asset devocional.xml) read through DevotionalContent. */
@RunWith(RobolectricTestRunner.class)
public class DevotionalContentTest {

    @Test
    public void bothPagesAreReadInFileOrder() throws Exception {
        ArrayList<String> first = new ArrayList<>();
        // The list starts empty, so the entries begin at index 0. Page "0" puts its key, a name
        // built from the key, its title and a %-separated reference into indices 0 to 3.
        DevotionalContent.fill(first, "0");
        assertEquals(List.of("0", "devocional0", "Raízes junto à água", "Psalms%1%1%3"), first.subList(0, 4));
        // Beyond the first four entries the positions differ between pages: the checked line of
        // page 0 is at index 6, while the checked line of page 1 is at index 5.
        assertEquals("Oração: Senhor, planta o meu coração perto de ti e faz crescer em mim frutos de paz.", first.get(6));

        ArrayList<String> second = new ArrayList<>();
        DevotionalContent.fill(second, "1");
        assertEquals(List.of("1", "devocional1", "A luz que chegou", "John%1%2%5"), second.subList(0, 4));
        assertEquals("Para pensar: que parte da sua vida ainda precisa dessa luz?", second.get(5));
    }
}
