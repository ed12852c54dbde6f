package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import models.SearchResult;

/**
 * State of the Bible search screen (TextSwipeFragment), kept across view re-creation.
 * books: the last search result, entry 0 holding every match and one entry per book after it
 * (ResultObserver kind 6). mode: 1 while the book list is shown, 2 while the verses of result are
 * shown. result: the group whose verses are shown. query: the searched text, highlighted in the
 * verse list.
 */
public final class SearchViewModel extends ViewModel {
    public ArrayList books;
    public int mode;
    public SearchResult result;
    public String query;
}
