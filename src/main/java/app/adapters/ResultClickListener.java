/*
 * Opens the tapped search result's verse, passing along the book's chapter count and color, which
 * are looked up from the book token.
 */
package app.adapters;

import android.view.View;

import app.util.AppUtils;

public final class ResultClickListener implements View.OnClickListener {

    public final SearchResultsAdapter3 adapter;
    public final String book;
    public final String chapter;
    public final String verse;

    public ResultClickListener(SearchResultsAdapter3 adapter, String book, String chapter, String verse) {
        this.adapter = adapter;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {

        String chapter = this.chapter;
        String verse = this.verse;

        // adapter.filtering works as a one-shot guard. The first click sets it, hides the keyboard
        // and opens the verse, and while it stays true later clicks do nothing, so a double tap
        // opens only one screen.
        if (!adapter.filtering) {
            adapter.filtering = true;


            adapter.hideKeyboard();
            String chapters = AppUtils.getChapterCount(book);
            String bookColor = AppUtils.getBookColor(book);

            adapter.openVerse(book, chapter, chapters, bookColor, verse);
        }
    }
}
