/*
 * Filters the adapter's full folder list by name for a search box, comparing text after
 * lowercasing and removing accents, then replaces the shown list and stores the query for
 * highlighting. Filter runs performFiltering on a worker thread and publishResults on the main
 * thread.
 */
package app.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import models.FolderWithItems;

public final class FolderFilter extends Filter {
   public final FolderAdapter adapter;

   public FolderFilter(FolderAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      ArrayList matches = new ArrayList();
      // A null or empty constraint keeps every folder; otherwise a folder matches when its
      // normalized name contains the trimmed, normalized query, so "Sal" finds "Salmos".
      if (constraint != null && constraint.length() != 0) {
         String normalizedQuery = this.adapter.removeAccents(constraint.toString().toLowerCase().trim());
         Iterator iterator = this.adapter.allFolders.iterator();

         while(iterator.hasNext()) {
            FolderWithItems item = (FolderWithItems)iterator.next();
            String normalizedName = this.adapter.removeAccents(item.folder.name.toLowerCase());
            Objects.requireNonNull(normalizedName);
            if (normalizedName.contains(normalizedQuery)) {
               matches.add(item);
            }
         }
      } else {
         matches.addAll(this.adapter.allFolders);
      }

      FilterResults results = new FilterResults();
      results.values = matches;
      return results;
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      if (results.values != null) {
         FolderAdapter target = this.adapter;
         // The shown list is cleared and refilled in place, so it must be a different list object
         // from allFolders.
         target.folders.clear();
         target.folders.addAll((ArrayList)results.values);
         String query;
         if (constraint != null) {
            query = constraint.toString().trim();
         } else {
            query = "";
         }

         target.query = query;
         target.notifyDataSetChanged();
      }
   }
}
