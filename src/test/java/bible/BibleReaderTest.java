/*
 * Reads the sample Bible assets through BibleReader and through the search screen's VerseLoader.
 * The first test reads Psalms 2 from three version files. The second searches with odd case,
 * spacing and no accents. The third checks random draws against the chapter each one came from.
 */
package bible;

import static org.junit.Assert.assertEquals;

import app.model.Book;
import app.model.BookInfo;
import app.verses.VerseLoader;

import java.util.ArrayList;
import java.util.List;

import models.SearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Bible files (assets pt_nvi.xml, pt_aa.xml, pt_acf.xml) read through BibleReader. */
@RunWith(RobolectricTestRunner.class)
public class BibleReaderTest {

    @Test
    public void aChapterIsReadFromEachVersion() {
        // Each pair holds a version file and the first verse expected in its Psalms 2. Every file
        // is expected to give five verses for that chapter.
        String[][] firstVerses = {
                {"pt_nvi.xml", "As nações se agitam e os poderosos fazem planos contra o Senhor."},
                {"pt_aa.xml", "O salmo mostra nações agitadas e líderes fazendo planos contra o Senhor."},
                {"pt_acf.xml", "Conta o salmo que as nações se revoltam e os poderosos tramam contra o SENHOR."}};
        for (String[] version : firstVerses) {
            ArrayList verses = new BibleReader().readVerses(version[0], "Psalms", "2");
            // The file name is the failure message, so a failing check names the version.
            assertEquals(version[0], 5, verses.size());
            assertEquals(version[1], verses.get(0));
        }
    }

    @Test
    public void searchIgnoresCaseAndAccents() {
        // Entry 0 of the search screen's result holds every match.
        List<BookInfo> found = ((SearchResult) ((List) new VerseLoader(0, "pt_nvi.xml", " JARDIM NO EDEN").call()).get(0)).books;
        // The query " JARDIM NO EDEN" has a leading space, capitals and no accent. It is still
        // expected to find exactly one verse, Genesis 2:2, whose text is written with "Éden".
        assertEquals(1, found.size());
        assertEquals("Genesis:2:2", found.get(0).id);
        assertEquals("Deus planta um jardim no Éden, cheio de árvores boas e de frutos.", found.get(0).text);
    }

    @Test
    public void randomVerseIsAVerseOfTheFile() {
        for (int i = 0; i < 20; i++) {
            Book drawn = new BibleReader().randomVerse("pt_acf.xml");
            // Verse numbers are one-based, so drawn.verse - 1 indexes the chapter's list. Twenty
            // draws check several random picks in one run.
            assertEquals(drawn.text, new BibleReader().readVerses("pt_acf.xml", drawn.book, String.valueOf(drawn.chapter)).get(drawn.verse - 1));
            assertEquals("pt_acf.xml", drawn.bible);
        }
    }
}
