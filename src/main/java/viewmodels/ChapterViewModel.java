package viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Keeps one ChapterFragment's loaded chapter across view recreation. ChapterLoadTask fills it on
 * the io thread; ChapterFragment reloads only while savedVerses or parallelVerses is null.
 */
public class ChapterViewModel extends ViewModel {
    /**
     * True when Capitulos_Table holds a row for this book and chapter (the chapter was marked read).
     */
    public boolean chapterRead;
    /**
     * The chapter's rows of Versiculos_Salvos_Table (highlighted verses and notes).
     */
    public ArrayList savedVerses;
    /**
     * One list of verse texts per parallel version shown beside the main text, in the order of the
     * versions asked for; empty when no parallel version is shown.
     */
    public ArrayList parallelVerses;
}
