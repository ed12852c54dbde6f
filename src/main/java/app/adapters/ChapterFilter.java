/*
 * Filters a ChapterAdapter's chapter labels by exact chapter number. performFiltering reads
 * allChapters and builds a new list. publishResults writes that list into the adapter's
 * filteredChapters in place, stores the trimmed text as filterText, and refreshes unless
 * disableNotify asks to skip one refresh.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;

public final class ChapterFilter extends Filter {
        public final ChapterAdapter adapter;

        public ChapterFilter(ChapterAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<String> filteredList = new ArrayList<>();

            // A null or empty constraint restores every chapter.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(adapter.allChapters);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                filterPattern = adapter.stripAccents(filterPattern);

                // Text that is not a number leaves -1, which no chapter can equal, so the result
                // is empty.
                int constraintInt = -1;
                try {
                    constraintInt = Integer.parseInt(filterPattern);
                } catch (Exception ignore) {}

                for (String item : adapter.allChapters) {
                    String[] parts = item.trim().split(" ");
                    // A label whose number fails to parse keeps -2, which differs from the
                    // constraint's -1, so a failed label and a failed query never match.
                    int chapterInt = -2;
                    String chapterString = parts[1];
                    try {
                        chapterInt = Integer.parseInt(chapterString);
                    } catch (Exception ignore) {}

                    // Matching is exact, so "3" keeps "<chapter> 3" but not "<chapter> 13".
                    if (constraintInt == chapterInt) {
                        filteredList.add(item);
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
            // Needs filteredChapters to exist, so setData must have run with a non-null count.
            adapter.filteredChapters.clear();
            adapter.filteredChapters.addAll((ArrayList<String>) results.values);

            adapter.filterText = (constraint != null)
                    ? constraint.toString().trim()
                    : "";

            // The flag is cleared as it is used, so only one refresh is skipped.
            if (adapter.disableNotify) {
                adapter.disableNotify = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
