package com.bumptech.glide;

import static org.junit.Assert.assertEquals;

import app.verses.BackgroundTask;

import com.fennovo.assortedverses.utils.MyApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The section titles (asset subtitulos.xml) read through the readers of d_2. */
@RunWith(RobolectricTestRunner.class)
public class d_2Test {

    @Test
    public void titlesAreListedAndPickedByChapter() throws Exception {
        // The Titles screen's list (BackgroundTask mode 3 reads the file through G).
        List titles = (List) new BackgroundTask(3).call();
        assertEquals(25, titles.size());
        assertEquals("Genesis#2#2#O jardim do Éden#4", titles.get(3));

        // A chapter page's headers, read as ChapterLoadTask reads them.
        ArrayList chapter = new ArrayList();
        try (InputStream stream = MyApplication.instance.getAssets().open("subtitulos.xml")) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(stream, null);
            parser.nextTag();
            d_2.H("Genesis", "3", chapter, parser);
        }
        assertEquals(List.of("s#1#A tentação", "s#5#As consequências"), chapter);
    }
}
