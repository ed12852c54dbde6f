package app.data;

import com.fennovo.assortedverses.utils.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the devotional pages from the asset devocional.xml:
 * <pre>
 * &lt;devocional&gt;
 *     &lt;pagina imagem="devocional0" titulo="..." referencia="book%chapter%verse%verse"
 *             texto="..." texto1="..." texto2="..."/&gt;
 * &lt;/devocional&gt;
 * </pre>
 */
public final class DevotionalContent {

    private DevotionalContent() {
    }

    /**
     * Adds page position (0-based, in file order) as [position, imagem, titulo, referencia, texto,
     * texto1, texto2], the indices DevotionalAdapter reads. A position not in the file adds nothing.
     */
    public static void fill(ArrayList<String> list, String position) throws IOException, XmlPullParserException {
        int wanted = Integer.parseInt(position);
        try (InputStream stream = MyApplication.instance.getAssets().open("devocional.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream, null);
            int page = 0;
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName().equals("pagina")) continue;
                if (page++ == wanted) {
                    list.add(position);
                    list.add(parser.getAttributeValue(null, "imagem"));
                    list.add(parser.getAttributeValue(null, "titulo"));
                    list.add(parser.getAttributeValue(null, "referencia"));
                    list.add(parser.getAttributeValue(null, "texto"));
                    list.add(parser.getAttributeValue(null, "texto1"));
                    list.add(parser.getAttributeValue(null, "texto2"));
                    return;
                }
            }
        }
    }
}
