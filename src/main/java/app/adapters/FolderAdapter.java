/*
 * Shows folders, each with its items, in a RecyclerView and lets a search filter them by name. The
 * caller fills allFolders (the full set) and folders (the shown set); FolderFilter rebuilds
 * folders from allFolders and records the query. Each bind then paints the row for the theme,
 * shows the item count and date, highlights the query in the name and wires a click dispatcher.
 * The activity and fragment are held weakly, so either may be gone when read.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import app.listeners.ClickDispatcher;
import models.FolderEntity;
import models.FolderWithItems;
import app.verses.FolderFragment;

public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
   /**
    * Unfiltered source that FolderFilter searches; it must be set before any filtering.
    */
   public ArrayList allFolders;
   public final WeakReference activityRef;
   public final LayoutInflater inflater;
   public final boolean isDarkTheme;
   /**
    * Rows currently shown, where null makes the list empty; FolderFilter clears and refills this
    * very object, so it must not be the same list as allFolders.
    */
   public ArrayList folders;
   public boolean menuOpen;
   public final WeakReference fragmentRef;
   /**
    * Last published search text, trimmed but otherwise as typed, used only to highlight matches;
    * null or empty turns highlighting off.
    */
   public String query;

   public FolderAdapter(WeakReference activityRef, WeakReference fragmentRef, boolean isDarkTheme) {
      this.inflater = LayoutInflater.from((Context)activityRef.get());
      this.activityRef = activityRef;
      this.menuOpen = false;
      this.fragmentRef = fragmentRef;
      this.isDarkTheme = isDarkTheme;
   }

   @Override
   public final int getItemCount() {
      ArrayList list = this.folders;
      int count;
      if (list != null) {
         count = list.size();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FolderViewHolder holder = (FolderViewHolder)viewHolder;
      View infoContainer = holder.infoContainer;
      TextView bookNumber = holder.bookNumber;
      TextView bookName = holder.bookName;
      View root = holder.root;
      String dateBackground;
      String accentColor;
      // Both branches set the same views, so a recycled row never keeps colors from the other
      // theme; only the two background tints, the name color and the accent for count and date
      // differ.
      if (this.isDarkTheme) {
         root.setBackgroundColor(Color.parseColor("#66f5f5f5"));
         infoContainer.setBackgroundColor(Color.parseColor("#66f5f5f5"));
         dateBackground = "#00fafafa";
         bookName.setBackgroundColor(Color.parseColor("#00fafafa"));
         bookNumber.setBackgroundColor(Color.parseColor("#66fafafa"));
         bookName.setTextColor(-16777216);
         accentColor = "#ffe100";
      } else {
         root.setBackgroundColor(Color.parseColor("#663a3a3a"));
         infoContainer.setBackgroundColor(Color.parseColor("#663a3a3a"));
         dateBackground = "#003a3a3a";
         bookName.setBackgroundColor(Color.parseColor("#003a3a3a"));
         bookNumber.setBackgroundColor(Color.parseColor("#663a3a3a"));
         bookName.setTextColor(-1);
         accentColor = "#00eaff";
      }

      bookNumber.setTextColor(Color.parseColor(accentColor));
      int dateBackgroundColor = Color.parseColor(dateBackground);
      TextView bookDate = holder.bookDate;
      bookDate.setBackgroundColor(dateBackgroundColor);
      bookDate.setTextColor(Color.parseColor(accentColor));
      // With no shown list the row keeps only its theme colors and gets no text and no click
      // handler.
      if (this.folders != null) {
         Reference reference = this.fragmentRef;
         // An empty search box clears the highlighted query
         if (reference.get() != null && ((FolderFragment)reference.get()).searchView != null
               && ((FolderFragment)reference.get()).searchView.getQuery().toString().trim().length() == 0) {
            this.query = "";
         }

         FolderEntity folder = ((FolderWithItems)this.folders.get(position)).folder;
         holder.folder = folder;
         // The stored color's hash is dropped and alpha 66 hex is put in front, so "#1e88e5"
         // becomes "#661e88e5", about 40% opaque.
         int folderColor = Color.parseColor("#66" + folder.color.replace("#", ""));
         ImageView bookColor = holder.bookColor;
         bookColor.setBackgroundColor(folderColor);
         // Only the "all" folder and the "system" folder, each also matched by its localized name,
         // get the icon; every other row gets null, so a recycled row drops an old icon.
         bookColor.setImageDrawable(holder.folder.type.equals("all") && holder.folder.name.equals(MyApplication.context.getString(R.string.all))
               || holder.folder.type.equals("system") && holder.folder.name.equals(MyApplication.context.getString(R.string.default_word))
               ? ContextCompat.getDrawable(MyApplication.context, 2131165496) : null);
         bookNumber.setText(String.valueOf(((FolderWithItems)this.folders.get(position)).items.size()));
         String dateText;
         // Folders of type "system" or "all" show "---"; others format their date with the
         // localized pattern in the default locale.
         if (!((FolderWithItems)this.folders.get(position)).folder.type.equals("system") && !((FolderWithItems)this.folders.get(position)).folder.type.equals("all")) {
            Date date = ((FolderWithItems)this.folders.get(position)).folder.date;
            dateText = new SimpleDateFormat(MyApplication.context.getString(R.string.date_pattern2), Locale.getDefault())
                  .format(date);
         } else {
            dateText = "---";
         }

         bookDate.setText(dateText);
         String currentQuery = this.query;
         String name = folder.name;
         if (currentQuery != null && !currentQuery.isEmpty()) {
            String normalizedName = this.removeAccents(name.toLowerCase());
            Objects.requireNonNull(normalizedName);
            String normalizedQuery = this.removeAccents(this.query.toLowerCase());
            Objects.requireNonNull(normalizedQuery);
            // Matching uses the normalized strings but the span goes on the original name, which
            // lines up because removeAccents keeps the length; for name "Salmos" and query "sal",
            // start is 0 and end is 3, so "Sal" is highlighted.
            int start = normalizedName.indexOf(normalizedQuery);
            int end = this.query.length() + start;
            if (start != -1) {
               SpannableString highlighted = new SpannableString(name);
               ColorStateList highlightColor = new ColorStateList(new int[][]{new int[0]},
                     new int[]{Color.parseColor("#9E151F")});
               // Style 1 is bold and size -1 keeps the text size; flag 33 keeps the span from
               // growing over text inserted at its edges.
               highlighted.setSpan(new TextAppearanceSpan(null, 1, -1, highlightColor, null), start, end, 33);
               bookName.setText(highlighted);
            } else {
               bookName.setText(name);
            }
         } else {
            bookName.setText(name);
         }

         root.setEnabled(true);
         root.setClickable(true);
         // The dispatcher receives this adapter, the code 3 and the holder, whose folder field was
         // set just above.
         root.setOnClickListener(new ClickDispatcher(this, 3, holder));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(R.layout.recycler_view_folder, parent, false);
      return new FolderViewHolder(view);
   }

   @Override
   public final Filter getFilter() {
      return new FolderFilter(this);
   }

   // Replaces accented vowels and a few other letters with their plain forms
   public final String removeAccents(String text) {
      // Null input returns null, which is why callers check the result with requireNonNull.
      if (text == null) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder();
         int length = text.length();

         for(int i = 0; i < length; ++i) {
            char current = text.charAt(i);
            // Each character is looked up in the first table; a hit is replaced by the character
            // at the same index of the second, equally long table, and anything else is kept, so
            // the output is exactly as long as the input.
            int index = "\u00e0\u00e8\u00ec\u00f2\u00f9\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e2\u00ea\u00ee\u00f4\u00fb\u0177\u00e3\u00f5\u00f1\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00e5\u00e7\u0151\u0171".indexOf(current);
            char replacement = current;
            if (index > -1) {
               replacement = "aeiouaeiouyaeiouyaonaeiouyacou".charAt(index);
            }

            builder.append(replacement);
         }

         return builder.toString();
      }
   }

   public final void hideKeyboard() {
      try {
         // The activity must be a MainActivity; with no focused view there is nothing to hide.
         View focused = ((MainActivity)this.activityRef.get()).getCurrentFocus();
         if (focused != null) {
            InputMethodManager imm = (InputMethodManager)MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE) ;
            // Flag 2 hides the keyboard unless the user opened it explicitly; any failure, such as
            // a collected activity, is ignored and the keyboard stays.
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 2);
         }
      } catch (Exception e) {
      }

   }
}
