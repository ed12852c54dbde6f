/*
 * Filters the entries of a HymnsAdapter by a typed query and hands the matches back to it.
 * performFiltering builds the match list from allItems. publishResults then copies that list into
 * filteredItems, stores the trimmed query and calls refresh().
 */
package app.adapters;

import android.widget.Filter;

import app.model.BookEntry;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class VerseFilter extends Filter {
    public final HymnsAdapter fragment;

    public VerseFilter(HymnsAdapter readingFragment) {
        this.fragment = readingFragment;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        HymnsAdapter readingFragment = this.fragment;
        // A null or empty query copies every entry, which restores the full list.
        if (charSequence == null || charSequence.length() == 0) {
            arrayList.addAll(readingFragment.allItems);
        } else {
            String query = readingFragment.normalize(charSequence.toString().toLowerCase().trim());
            // A numeric query also matches entries by number
            int i = -1;
            // If parsing fails, i stays -1 and only text matching applies. Example: the query "23"
            // selects entry number 23 as well as any title or book name containing "23".
            try {
                i = Integer.parseInt(query);
            } catch (Exception unused) {
            }
            Iterator it = readingFragment.allItems.iterator();
            while (it.hasNext()) {
                BookEntry entry = (BookEntry) it.next();
                String lowerCase = AppUtils.getHymnBookName(entry.hymnBookId).toLowerCase();
                String text = readingFragment.normalize(entry.title.toLowerCase());
                Objects.requireNonNull(text);
                // The else branch adds each entry at most once. The book name, looked up from
                // hymnBookId, is checked only when the title and the number both miss.
                if (text.contains(query) || i == entry.number) {
                    arrayList.add(entry);
                } else {
                    String bookName = readingFragment.normalize(lowerCase);
                    Objects.requireNonNull(bookName);
                    if (bookName.contains(query)) {
                        arrayList.add(entry);
                    }
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = arrayList;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        HymnsAdapter readingFragment = this.fragment;
        // Filter runs publishResults on the UI thread after performFiltering, so filteredItems
        // changes only here.
        readingFragment.filteredItems.clear();
        readingFragment.filteredItems.addAll((ArrayList) filterResults.values);
        readingFragment.query = charSequence != null ? charSequence.toString().trim() : "";
        readingFragment.refresh();
    }
}
