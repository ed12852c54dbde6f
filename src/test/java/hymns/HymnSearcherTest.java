/*
 * Checks that the hymnal asset is read two ways: as a list of book entries through DbTask, and as
 * one hymn's lyrics page that HymnSearcher fills from an XML pull parser.
 */
package hymns;

import static org.junit.Assert.assertEquals;

import app.db.tasks.DbTask;
import app.model.BookEntry;

import com.fennovo.assortedverses.utils.MyApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** A hymnal asset (novoCantico.xml) read through HymnSearcher. */
@RunWith(RobolectricTestRunner.class)
public class HymnSearcherTest {

    @Test
    public void hymnsAreListedAndAHymnPageIsRead() throws Exception {
        // The hymn book's list (DbTask reads the file through listHymns).
        List<BookEntry> hymns = DbTask.readHymns("novoCantico.xml");
        assertEquals(4, hymns.size());
        // Index 2 is the third entry; its id joins the file name and the hymn number with a colon.
        assertEquals("novoCantico.xml:3", hymns.get(2).id);
        assertEquals(3, hymns.get(2).number);
        assertEquals("Caminho de Paz", hymns.get(2).title);

        // A lyrics page, read as VerseLoader reads it: title, tagged lines, then the number.
        ArrayList page = new ArrayList();
        try (InputStream stream = MyApplication.instance.getAssets().open("novoCantico.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(stream, null);
            // Moves the parser to the document's first start tag before the search.
            parser.nextTag();
            // The hymn number is passed as text, and hymn 3's lines land in the empty page list.
            HymnSearcher.search(parser, page, "3");
        }
        assertEquals(14, page.size());
        assertEquals(List.of("Caminho de Paz", "numero#1", "texto#Por um caminho de paz eu sigo"), page.subList(0, 3));
        // The chorus's first line carries a tag of its own, distinct from the chorus line after
        // it.
        assertEquals(List.of("chorusInicio#Paz, paz no caminhar,", "chorus#Deus vem nos acompanhar."), page.subList(6, 8));
        // The last of the fourteen entries is the hymn number itself.
        assertEquals("3", page.get(13));
    }
}
