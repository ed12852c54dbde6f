package com.bumptech.glide;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import bible.BibleReader;

/**
 * Readers of the section titles asset subtitulos.xml (the name is the one the callers use; it is
 * not a Glide class). The asset has the layout of the Bible files: BIBLEBOOK elements ("bname")
 * holding CHAPTER elements ("cnumber") holding TITLE elements, whose "vnumber" attribute is the
 * verse the title stands before and whose text is the title. Both readers start with the parser on
 * the root start tag.
 */
public final class d_2 {

    private d_2() {
    }

    /**
     * Adds every title of the file as "book#chapter#verse#title#number", number counting the titles
     * from 1 in file order. TitlesFragment lists these rows (BackgroundTask mode 3).
     */
    public static void G(XmlPullParser parser, ArrayList titles) throws IOException, XmlPullParserException {
        int number = 0;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (!parser.getName().equals("BIBLEBOOK")) {
                BibleReader.skipTag(parser);
                continue;
            }
            String book = parser.getAttributeValue(null, "bname");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                if (!parser.getName().equals("CHAPTER")) {
                    BibleReader.skipTag(parser);
                    continue;
                }
                String chapter = parser.getAttributeValue(null, "cnumber");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    if (!parser.getName().equals("TITLE")) {
                        BibleReader.skipTag(parser);
                        continue;
                    }
                    String verse = parser.getAttributeValue(null, "vnumber");
                    number++;
                    titles.add(book + "#" + chapter + "#" + verse + "#" + parser.nextText() + "#" + number);
                }
            }
        }
    }

    /**
     * Adds the titles of one chapter as "s#verse#title", the shape ChapterLoadTask inserts before
     * the verse rows ("v#verse#text") and VerseAdapter shows as section headers. Book and chapter
     * are compared as exact strings; reading stops after the matching chapter.
     */
    public static void H(String book, String chapter, ArrayList titles, XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (!parser.getName().equals("BIBLEBOOK") || !book.equals(parser.getAttributeValue(null, "bname"))) {
                BibleReader.skipTag(parser);
                continue;
            }
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                if (!parser.getName().equals("CHAPTER") || !chapter.equals(parser.getAttributeValue(null, "cnumber"))) {
                    BibleReader.skipTag(parser);
                    continue;
                }
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    if (!parser.getName().equals("TITLE")) {
                        BibleReader.skipTag(parser);
                        continue;
                    }
                    String verse = parser.getAttributeValue(null, "vnumber");
                    titles.add("s#" + verse + "#" + parser.nextText());
                }
                return;
            }
            return;
        }
    }
}
