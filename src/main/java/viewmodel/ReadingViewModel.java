package viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The verses marked in the chapters of the book being read: one TreeMap per chapter (index 0 is
 * chapter 1), keyed by verse number. It outlives the pages of ReadingFragment's pager, so a mark
 * stays when a chapter page is rebuilt.
 */
public final class ReadingViewModel extends ViewModel {
    public final ArrayList<TreeMap<Integer, String>> verseMarks;

    public ReadingViewModel(int chapterCount) {
        verseMarks = new ArrayList<>(chapterCount);
        for (int i = 0; i < chapterCount; i++) {
            verseMarks.add(new TreeMap<>());
        }
    }
}
