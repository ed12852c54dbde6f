package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

import app.adapters.VerseAdapter;
import app.verses.ChapterFragment;
import io.reactivex.functions.Action;

/**
 * ChapterFragment's delayed display (the name is the one the caller uses; it is not a fragment
 * library class): hands a loaded chapter to the fragment's VerseAdapter and redraws the list.
 */
public final class g_2 implements Action {
    public final ChapterFragment fragment;
    public final ArrayList verseTexts;
    public final List savedVerses;
    public final ArrayList parallelVerses;

    /**
     * verseTexts holds the "v#number#text" verse rows with the "s#verse#title" section rows between
     * them, savedVerses the chapter's saved verses and parallelVerses one list of texts per
     * parallel version.
     */
    public g_2(ChapterFragment fragment, ArrayList verseTexts, List savedVerses, ArrayList parallelVerses) {
        this.fragment = fragment;
        this.verseTexts = verseTexts;
        this.savedVerses = savedVerses;
        this.parallelVerses = parallelVerses;
    }

    @Override
    public final void run() {
        VerseAdapter adapter = fragment.adapter;
        adapter.m_verses = savedVerses;
        adapter.m_parallelVerses = parallelVerses;
        // VerseAdapter shows the chapter title in the first row and the chapter navigation in the
        // last one, whatever those entries hold, so the verse rows are framed by one row each. A
        // copy is framed, so the fragment's verseTexts (saved with its state) stays as loaded.
        ArrayList rows = new ArrayList(verseTexts);
        rows.add(0, "title");
        rows.add("navigation");
        adapter.m_tableChapter = rows;
        adapter.notifyDataSetChanged();
    }
}
