/*
 * Reads Bible text from XML assets laid out as BIBLEBOOK (bname, TOTALCHAPTERS) holding CHAPTER
 * (cnumber, TOTALVERS) holding VERS (vnumber), walking a pull parser by hand. readVerses collects
 * one chapter's verse texts, and searchForVerses turns every verse containing a term into a
 * BookInfo. randomVerse picks a random book, then setRandomVerse and latestRand_ pick a chapter
 * and verse inside it. That random path passes results through fields: randomVerse sets bibleFile,
 * latestRand_ fills chapterNumber, verseNumber and verseText, and randomVerse builds a Book from
 * them. Parse errors are swallowed, so callers get whatever was read before a failure.
 */
package bible;

import android.content.res.AssetManager;

import com.fennovo.assortedverses.utils.MyApplication;

import f.ColorListUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.util.AppUtils;

import app.model.BookInfo;
import app.model.Book;

public final class BibleReader {
    /**
     * latestRand_ fills the first three and randomVerse reads them back; bibleFile is set by
     * readVerses and randomVerse and read by setRandomVerse, so it must be set before that method
     * runs.
     */
    public String chapterNumber, verseNumber, verseText, bibleFile;
    /**
     * randomVerse adds 66 names and its shuffle loop removes them all again, so the list is empty
     * between calls and never accumulates duplicates.
     */
    public final ArrayList bookNames = new ArrayList(); // all the book names that are in the Bible

    /**
     * Folds lowercase accented letters to their plain form by matching index in the two
     * 30-character strings: 'â' sits at index 11 of withA and index 11 of withoutA is 'a', so
     * "grâce" becomes "grace". Uppercase accented letters are not in the table and pass through
     * unchanged; null input returns null.
     */
    public static String stripAccents(String txt) {
        if (txt == null) return null;
        StringBuilder result = new StringBuilder();
        final String withA = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
        final String withoutA = "aeiouaeiouyaeiouyaonaeiouyacou";
        final int len = txt.length();
        for (int i = 0; i < len; i++) {
            char c = txt.charAt(i);
            int p = withA.indexOf(c);
            if (p > -1) c = withoutA.charAt(p);
            result.append(c);
        }
        return result.toString();
    }

    // reads all the verses of one chapter of one book into the list
    public static void readVerse(String bookN, String chapterN, ArrayList verses, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Each loop runs until the END_TAG of the element it is inside, so the outer one walks the
        // root's children. Books and chapters whose bname or cnumber differ are skipped whole with
        // skipTag; cnumber is compared as a string, so "1" matches but "01" does not.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = parser.getName();
            if (name.equals("BIBLEBOOK")) {
                String bookAtt = parser.getAttributeValue(null, "bname");
                if (bookAtt.equals(bookN)) {
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG)
                            continue;
                        name = parser.getName();
                        if (name.equals("CHAPTER")) {
                            String chapterAtt = parser.getAttributeValue(null, "cnumber");
                            if (chapterAtt.equals(chapterN)) {
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    if (parser.getEventType() != XmlPullParser.START_TAG)
                                        continue;
                                    name = parser.getName();
                                    if (name.equals("VERS"))
                                        verses.add(readVerseText(parser)); // get the Strings of the chapter
                                }
                                // Stops after the matching chapter, and the break at the book
                                // level then ends the search; a missing book or chapter leaves the
                                // list empty.
                                break;
                            } else // move to the next CHAPTER
                                skipTag(parser);
                        }
                    }
                    break;
                } else // move to the next BIBLEBOOK
                    skipTag(parser);
            }
        }
    }

    // search for a specific term in a given Bible file
    public static void searchForVerses(String bibleF, final String term, final ArrayList termResults, XmlPullParser parser) throws IOException, XmlPullParserException {
        // search in all the book names
        while (parser.next() != XmlPullParser.END_TAG) {
            // Unlike readVerse, every BIBLEBOOK and every CHAPTER is visited; only elements with
            // other names are skipped.
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("BIBLEBOOK")) {
                String bookN = parser.getAttributeValue(null, "bname");
                // search in all the chapters
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    if (parser.getName().equals("CHAPTER")) {
                        int chapterN = Integer.parseInt(parser.getAttributeValue(null, "cnumber"));
                        // search in all the verses
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("VERS")) {
                                int verseN = Integer.parseInt(parser.getAttributeValue(null, "vnumber"));
                                String verseTxt = readVerseText(parser); // read each verse
                                // Verse and term are both trimmed, lowercased and folded, so the
                                // term " Grâce " matches a verse containing "grace".
                                String vt = stripAccents(verseTxt.trim().toLowerCase());
                                String tm = stripAccents(term.trim().toLowerCase());
                                if (vt.contains(tm)) {
                                    // Builds references such as "John:3:16"; the BookInfo keeps
                                    // the original verse text, not the folded copy.
                                    String reference = bookN + ":" + chapterN + ":" + verseN;
                                    int order = AppUtils.getBookNumber(bookN);
                                    String color = AppUtils.getBookColor(bookN);
                                    String bibleA = bibleF;
                                    Date date = new Date();
                                    BookInfo bookI = new BookInfo(reference, verseTxt, bookN, order, chapterN, verseN, bibleA, color, null, date, null);
                                    termResults.add(bookI); // add the specific verse to the returning list
                                }
                            }
                        }
                    } else // move to the next CHAPTER
                        skipTag(parser);
                }
            } else // move to the next BIBLEBOOK
                skipTag(parser);
        }
    }

    // helper function, to read each verse
    public static String readVerseText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Stays "" when the VERS element has no text, as with <VERS/>.
        String result = "";
        parser.require(XmlPullParser.START_TAG, null, "VERS");
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // Moves to the closing tag. The require below throws XmlPullParserException if
            // anything else is there; otherwise it leaves the parser on the VERS end tag, so the
            // caller's next() continues with the following sibling.
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, "VERS");
        return result;
    }

    // skips the current tag together with everything nested in it
    public static void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Starts at 1 for the current start tag; each nested start adds 1, each end subtracts 1,
        // and text is ignored. Example: <CHAPTER><VERS>t</VERS></CHAPTER> goes 1, 2, 1, 0 and
        // stops on the CHAPTER end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    // select randomly an integer number between 1 and total
    public static int randomNumber(int total) {
        // allNumbers holds 1..total; the loop moves them in random order into tmpAllNumbers, and
        // one element of that list is returned. Example: total 3 gives [1, 2, 3], perhaps moved as
        // [2, 3, 1], and nextInt(3) picks one index. total must be at least 1: with 0 or less both
        // lists stay empty and nextInt(0) throws IllegalArgumentException.
        ArrayList allNumbers = new ArrayList();
        ArrayList tmpAllNumbers = new ArrayList();
        int ctr = 0;
        for (; ctr < total; ctr++) {
            allNumbers.add(ctr + 1); // all the possible numbers in the specified range
        }
        while (allNumbers.size() > 0) {
            int i = new Random().nextInt(allNumbers.size());
            tmpAllNumbers.add(allNumbers.get(i)); // pick a random one, add it to a new ArrayList, and remove it from the list, to avoid using it again
            allNumbers.remove(i);
        }
        return (int) tmpAllNumbers.get(new Random().nextInt(tmpAllNumbers.size())); // finally pick one
    }

    public final ArrayList readVerses(String bibleF, String bookN, String chapterN) {
        bibleFile = bibleF;
        ArrayList randomVerses = new ArrayList();
        InputStream in = null;
        // Any failure, such as a missing asset or malformed XML, is caught below, so the returned
        // list holds whatever verses were read before it.
        try {
            // start up parser
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // set up the file
            AssetManager assetManager = MyApplication.instance.getAssets();
            in = assetManager.open(bibleF);
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // move the parser to the next TAG
            parser.nextTag();
            // call function to read verses
            readVerse(bookN, chapterN, randomVerses, parser);
        } catch (Exception ignored) {
            // errors are possible, but let's just ignore them
        } finally {
            // Close errors are ignored too, including when the asset never opened and in is still
            // null.
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        return randomVerses;
    }

    /**
     * Opens the asset named in bibleFile, which randomVerse sets first. Parse errors are swallowed
     * and leave the three result fields as they were, while an IOException from close in the
     * finally block reaches the caller.
     */
    public final void setRandomVerse(String bookN) throws IOException {
        InputStream in = null;
        try {
            // start up parser
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // set up the file
            AssetManager assetManager = MyApplication.instance.getAssets();
            in = assetManager.open(bibleFile);
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // move the parser to the next TAG
            parser.nextTag();
            // pick a random chapter and verse of the book
            latestRand_(parser, bookN);
        } catch (Exception ignored) {
            // errors are possible, but let's just ignore them
        } finally {
            in.close();
        }
    }

    // randomly call verses
    public final Book randomVerse(String bible) {
        bibleFile = bible;
        // add all the book names to the array
        ColorListUtils.addFour(bookNames, "Genesis", "Exodus", "Leviticus", "Numbers");
        ColorListUtils.addFour(bookNames, "Deuteronomy", "Joshua", "Judges", "Ruth");
        ColorListUtils.addFour(bookNames, "1 Samuel", "2 Samuel", "1 Kings", "2 Kings");
        ColorListUtils.addFour(bookNames, "1 Chronicles", "2 Chronicles", "Ezra", "Nehemiah");
        ColorListUtils.addFour(bookNames, "Esther", "Job", "Psalms", "Proverbs");
        ColorListUtils.addFour(bookNames, "Ecclesiastes", "Song of Solomon", "Isaiah", "Jeremiah");
        ColorListUtils.addFour(bookNames, "Lamentations", "Ezekiel", "Daniel", "Hosea");
        ColorListUtils.addFour(bookNames, "Joel", "Amos", "Obadiah", "Jonah");
        ColorListUtils.addFour(bookNames, "Micah", "Nahum", "Habakkuk", "Zephaniah");
        ColorListUtils.addFour(bookNames, "Haggai", "Zechariah", "Malachi", "Matthew");
        ColorListUtils.addFour(bookNames, "Mark", "Luke", "John", "Acts");
        ColorListUtils.addFour(bookNames, "Romans", "1 Corinthians", "2 Corinthians", "Galatians");
        ColorListUtils.addFour(bookNames, "Ephesians", "Philippians", "Colossians", "1 Thessalonians");
        ColorListUtils.addFour(bookNames, "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus");
        ColorListUtils.addFour(bookNames, "Philemon", "Hebrews", "James", "1 Peter");
        ColorListUtils.addFour(bookNames, "2 Peter", "1 John", "2 John", "3 John");
        bookNames.add("Jude");
        bookNames.add("Revelation");
        // now randomize the book names array to pick randomly one Bible Book
        ArrayList tmpBookNames = new ArrayList();
        // Each pass moves one randomly chosen name across; the loop ends with bookNames empty and
        // all 66 names in tmpBookNames.
        while (bookNames.size() > 0) {
            int i = new Random().nextInt(bookNames.size());
            tmpBookNames.add(bookNames.get(i));
            bookNames.remove(i);
        }
        String bookN = (String) tmpBookNames.get(new Random().nextInt(tmpBookNames.size()));
        try {
            // open up the book's chapter, and pick one random verse
            setRandomVerse(bookN);
        } catch (Exception ignored) {
        }
        // Chapter, verse and text come from the fields latestRand_ just set; the numbers are
        // parsed back from the strings it stored.
        return new Book(new Date(), verseText, bookN, AppUtils.getBookNumber(bookN), Integer.parseInt(chapterNumber), Integer.parseInt(verseNumber), bibleFile);
    }

    // select a random verse from a specific Bible book's chapter
    public final void latestRand_(XmlPullParser parser, String bookN) throws IOException, XmlPullParserException {
        // The chapter is drawn from the book's TOTALCHAPTERS before any CHAPTER is read and then
        // matched against cnumber as a string; the verse is drawn the same way from the chapter's
        // TOTALVERS and matched against vnumber. Example: TOTALCHAPTERS "50" gives outerC in
        // 1..50, say 7, and only the CHAPTER with cnumber "7" is entered.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = parser.getName();
            if (name.equals("BIBLEBOOK")) {
                String bookAtt = parser.getAttributeValue(null, "bname");
                if (bookAtt.equals(bookN)) {
                    int totalChapters = Integer.parseInt(parser.getAttributeValue(null, "TOTALCHAPTERS")), outerC = randomNumber(totalChapters);
                    // Stored before the chapter is found, so chapterNumber is set even if no
                    // CHAPTER carries that number.
                    chapterNumber = Integer.toString(outerC);
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG)
                            continue;
                        name = parser.getName();
                        if (name.equals("CHAPTER")) {
                            String chapterAtt = parser.getAttributeValue(null, "cnumber");
                            if (chapterAtt.equals(Integer.toString(outerC))) {
                                int totalVerses = Integer.parseInt(parser.getAttributeValue(null, "TOTALVERS")), innerV = randomNumber(totalVerses);
                                verseNumber = Integer.toString(innerV);
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    if (parser.getEventType() != XmlPullParser.START_TAG)
                                        continue;
                                    name = parser.getName();
                                    if (name.equals("VERS")) {
                                        String verseAtt = parser.getAttributeValue(null, "vnumber");
                                        if (verseAtt.equals(Integer.toString(innerV))) {
                                            verseText = readVerseText(parser);
                                            // After the verse is read, this break and the two
                                            // below leave every loop, so the rest of the file is
                                            // not parsed.
                                            break;
                                        } else // move to the next VERS
                                            skipTag(parser);
                                    }
                                }
                                break;
                            } else // move to the next CHAPTER
                                skipTag(parser);
                        }
                    }
                    break;
                } else // move to the next BIBLEBOOK
                    skipTag(parser);
            }
        }
    }
}
