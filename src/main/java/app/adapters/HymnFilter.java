/*
 * Filters HymnAdapter's entries against the typed text, matching on title, exact number or hymn
 * book name, and publishes the matches back into the adapter's displayed list and query.
 */
package app.adapters;

import android.widget.Filter;

import app.model.BookEntry;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class HymnFilter extends Filter {

    public final HymnAdapter adapter;

    public HymnFilter(HymnAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        final var filteredList = new ArrayList<BookEntry>();

        if (charSequence == null || charSequence.length() == 0) {
            filteredList.addAll(adapter.filteredHymns);
        } else {
            // Whitespace-only input trims to an empty pattern, and every string contains the empty
            // string, so all entries then match.
            final var filterPattern = adapter.removeAccents(charSequence.toString().toLowerCase().trim());

            // Stays -1 when the text is not an integer, such as "graca", so only the text checks
            // can match; "12" also matches hymn number 12.
            int hymnNumber = -1;
            try {
                hymnNumber = Integer.parseInt(filterPattern);
            } catch (Exception ignored) {
            }

            for (BookEntry hymn : adapter.filteredHymns) {
                final var nomeHinario = AppUtils.getHymnBookName(hymn.hymnBookId).toLowerCase();

                final var content = adapter.removeAccents(hymn.title.toLowerCase());
                Objects.requireNonNull(content);
                if (content.contains(filterPattern) || hymnNumber == hymn.number) {
                    filteredList.add(hymn);
                } else {
                    // The book name is checked only when title and number miss, so each entry is
                    // added at most once.
                    var vbb = adapter.removeAccents(nomeHinario);
                    Objects.requireNonNull(vbb);
                    if (vbb.contains(filterPattern))
                        filteredList.add(hymn);
                }
            }
        }

        final var results = new FilterResults();
        results.values = filteredList;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the main thread; replaces hymns in place and stores the trimmed constraint, so
        // onBindViewHolder highlights the same text.
        adapter.hymns.clear();
        //noinspection unchecked
        adapter.hymns.addAll((ArrayList<BookEntry>) results.values);
        adapter.query = constraint != null ? constraint.toString().trim() : "";
        adapter.notifyDataSetChanged();
    }
}
