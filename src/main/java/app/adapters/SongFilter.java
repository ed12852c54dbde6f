/*
 * Filters SongAdapter's full list by title text or exact number and writes the result into the
 * adapter's displayed list and query.
 */
package app.adapters;

import android.widget.Filter;

import app.model.BookEntry;

import java.util.ArrayList;

public final class SongFilter extends Filter {
    public final SongAdapter adapter;

    public SongFilter(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        final var filteredList = new ArrayList<BookEntry>();

        if (charSequence == null || charSequence.length() == 0) {
            filteredList.addAll(adapter.filteredVerses);
        } else {
            final var filterPattern = adapter.removeAccents(charSequence.toString().toLowerCase().trim());
            int chapterNumber = -1;
            try {
                chapterNumber = Integer.parseInt(filterPattern);
            } catch (Exception ignored) {
            }
            for (var se : adapter.filteredVerses) {
                final var content = adapter.removeAccents(se.title.toLowerCase().trim());
                if (chapterNumber == se.number || content.contains(filterPattern))
                    filteredList.add(se);
            }
        }
        final var results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread and updates verses in place, so verses must be non-null; the
        // notify is skipped once while ignoreNextPublish is set, and the flag is cleared either
        // way.
        adapter.verses.clear();
        //noinspection unchecked
        adapter.verses.addAll((ArrayList<BookEntry>) results.values);
        adapter.query = constraint != null ? constraint.toString().trim() : "";
        if (!adapter.ignoreNextPublish)
            adapter.notifyDataSetChanged();
        adapter.ignoreNextPublish = false;
    }

}
