/*
 * Filters the marker adapter's pending bookmarks by a text query into its displayed items.
 * performFiltering builds a new list without touching the adapter, and publishResults then
 * replaces items, stores the trimmed query and refreshes, so the shared items list changes only in
 * that second step. A null or empty query keeps every pending bookmark.
 */
package app.adapters;

import android.widget.Filter;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import models.Bookmark;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchFilter extends Filter {
    public final MarkerAdapter adapter;

    public SearchFilter(MarkerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence query) {
        ArrayList result = new ArrayList();
        MarkerAdapter adapter = this.adapter;

        if (query == null || query.length() == 0) {
            result.addAll(adapter.pending);
        } else {
            // Query and candidates both go through lower-casing and the adapter's normalize, so
            // matching relies on normalize treating both sides alike; only the query is trimmed.
            String filter = query.toString().toLowerCase().trim();
            filter = adapter.normalize(filter);

            Iterator iterator = adapter.pending.iterator();
            while (iterator.hasNext()) {
                Bookmark marker = (Bookmark) iterator.next();
                String nLabel = adapter.normalize(marker.name.toLowerCase());
                if (nLabel.contains(filter)) {
                    result.add(marker);
                } else {
                    // When the name misses, a text of book name, chapter:verse and bracketed
                    // version name is searched, such as "<book> 3:16 [<version>]"; bookmarks
                    // without a book use the empty-text string.
                    String description;
                    if (marker.book != null) {
                        description = AppUtils.getBookName(marker.book) + " " + marker.chapter + ":" + marker.verse + " [" + AppUtils.getBibleVersionName(marker.version) + "]";
                    } else {
                        description = MyApplication.context.getString(R.string.empty);
                    }
                    description = description.toLowerCase();
                    String nDesc = adapter.normalize(description);
                    if (nDesc.contains(filter)) {
                        result.add(marker);
                    }
                }
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = result;
        return results;
    }

    @Override
    public final void publishResults(CharSequence query, Filter.FilterResults filterResults) {
        if (filterResults.values != null) {
            MarkerAdapter adapter = this.adapter;
            adapter.items.clear();
            adapter.items.addAll((ArrayList) filterResults.values);
            adapter.query = query != null ? query.toString().trim() : "";
            adapter.notifyDataSetChanged();
        }
    }
}
