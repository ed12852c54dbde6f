/*
 * Narrows the adapter's cachedRows to the rows that match a search query and writes them into its
 * rows list. Android's Filter calls performFiltering off the main thread and publishResults on it,
 * so the shared rows list is replaced only on the main thread.
 */
package app.adapters;

import android.widget.Filter;

import app.util.AppUtils;

import java.util.ArrayList;

public final class SearchFilter2 extends Filter {
    public final SearchResultsAdapter3 adapter;

    public SearchFilter2(SearchResultsAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence query) {
        ArrayList filtered = new ArrayList<>();
        SearchResultsAdapter3 adapter = this.adapter;


        // A null or empty query restores every cached row unchanged.
        if (query == null || query.length() == 0) {
            filtered.addAll(adapter.cachedRows);
        } else {
            // The query is lowercased, trimmed and normalized the same way as the row text, so "
            // Amor " is compared as normalize("amor").
            String normQuery = adapter.normalize(query.toString().toLowerCase().trim());

            for(int i = 0; i < adapter.cachedRows.size(); ++i) {
                // Each row holds '#'-separated fields
                String[] row = ((String) adapter.cachedRows.get(i)).split("#");
                // Every row needs at least five fields in this order, or the indexing throws
                // ArrayIndexOutOfBoundsException.
                String bookToken = row[0];
                String chapterNum = row[1];
                String verseNum = row[2];
                String text = row[3];
                String verseToken = row[4];

                String full = (AppUtils.getBookName(bookToken) + " " + text).toLowerCase();
                String normalized = adapter.normalize(full);

                // A row matches when its book name plus text contains the query, or when the query
                // equals its verse token exactly.
                if (normalized.contains(normQuery) || verseToken.equals(normQuery)) {
                    filtered.add(adapter.cachedRows.get(i));
                }
            }

        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    public void publishResults(CharSequence query, Filter.FilterResults results) {

        SearchResultsAdapter3 adapter = this.adapter;
        if (results.values != null) {
            adapter.rows
                    .clear();
            adapter.rows
                    .addAll((ArrayList) results.values);
            // The trimmed query is stored on the adapter next to the rows it produced.
            adapter.query =  (query != null ? query.toString().trim() : "");

            adapter.notifyDataSetChanged();
        }

    }
}
