/*
 * Narrows a SearchResultsAdapter2's entries to those matching typed text. performFiltering builds
 * a new list from the adapter's originalItems and never changes them. publishResults copies that
 * list into the adapter's items, records the query, refreshes the list and reports the new count
 * to the NotesAndFavoritesFragment the adapter references.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.widget.Filter;

import app.model.BookInfo;
import app.util.AppUtils;
import app.verses.NotesAndFavoritesFragment;

import java.util.ArrayList;

public final class BookSearchFilter extends Filter {

    public final SearchResultsAdapter2 adapter;
    public BookSearchFilter(SearchResultsAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<BookInfo> filteredList = new ArrayList<>();

            // A null or empty query keeps every original entry.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(adapter.originalItems);
            } else {
                // The query and each compared text are lowercased and passed through the same
                // accent normalization, so matching ignores case and the surrounding spaces of the
                // query.
                String filterPattern = adapter.normalizeAccents(constraint.toString().toLowerCase().trim());
                for (BookInfo book : adapter.originalItems) {
                    // A null note counts as empty text, so entries without notes can still match
                    // on their text or reference.
                    String verseText = book.note != null ? book.note : "";
                    // The reference reads as book name, chapter and verse, so chapter 3 verse 16
                    // gives "<name> 3:16", and the query "3:16" matches it.
                    String contentText = AppUtils.getBookName(book.book) + " " + book.chapter + ":" + book.verse;
                    if (adapter.normalizeAccents(book.text.toLowerCase()).contains(filterPattern)
                            || adapter.normalizeAccents(contentText.toLowerCase()).contains(filterPattern)
                            || adapter.normalizeAccents(verseText.toLowerCase()).contains(filterPattern)) {
                        filteredList.add(book);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                adapter.items.clear();
                adapter.items.addAll((ArrayList<BookInfo>) results.values);
                // Stored trimmed, with an empty string for a null query, while the header update
                // below receives the raw constraint.
                adapter.query = (constraint != null) ? constraint.toString().trim() : "";
                adapter.notifyDataSetChanged();

                ((NotesAndFavoritesFragment) adapter.fragmentRef.get()).updateHeaderWithCount(adapter.items.size(), constraint);
            }
        }
    }
