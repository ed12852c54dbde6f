package hymns;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.List;

import app.model.BookEntry;
import bible.BibleReader;

/**
 * Reads a hymnal asset (harpaCrista.xml and the others). The parser must stand on the root tag:
 * <pre>
 * &lt;hinario&gt;
 *     &lt;hino numero="1" titulo="..."&gt;
 *         &lt;numero&gt;1&lt;/numero&gt;             a stanza number
 *         &lt;texto&gt;...&lt;/texto&gt;              a lyric line
 *         &lt;chorusInicio&gt;...&lt;/chorusInicio&gt; the start of the chorus
 *     &lt;/hino&gt;
 * &lt;/hinario&gt;
 * </pre>
 */
public final class HymnSearcher {

    /**
     * Adds the page of hymn number to out in the form SongAdapter2 and ShareVersesDialog read:
     * the title first, then one "tag#text" entry per line of the hymn, then the hymn number, in
     * whose place the adapter shows its navigation row. A number not in the file adds nothing.
     */
    public static void search(XmlPullParser parser, List out, String number) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("hino") && number.equals(parser.getAttributeValue(null, "numero"))) {
                out.add(parser.getAttributeValue(null, "titulo"));
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    String type = parser.getName();
                    out.add(type + "#" + parser.nextText());
                }
                out.add(number);
                return;
            }
            BibleReader.skipTag(parser);
        }
    }

    /**
     * Adds every hymn of the file to out, in file order, as a BookEntry of that hymnal: id
     * "<file>:<numero>", index its position (from 1), number, title, no saving date.
     */
    public static void listHymns(XmlPullParser parser, List out, String file) throws IOException, XmlPullParserException {
        int index = 0;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("hino")) {
                String number = parser.getAttributeValue(null, "numero");
                index++;
                out.add(new BookEntry(file + ":" + number, index, Integer.parseInt(number), parser.getAttributeValue(null, "titulo"), file, null));
            }
            BibleReader.skipTag(parser);
        }
    }
}
