/*
 * Shows search results in a RecyclerView, one row per '#'-separated result string, and highlights
 * where the current query matches the verse text, the book name or the number. Binding styles each
 * row for a light or dark theme, splits the row string, colours a strip by book and sets a click
 * listener. Matching lowercases both sides and strips accents with normalize. normalize keeps
 * string length, so indices found in normalized text also work as span offsets on the original.
 * The query field is shared state that binding reads, and clears when the fragment's search box is
 * empty. Filtering is done by a separate filter object that is given this adapter.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util.AppUtils;
import app.verses.ReadingFragment;
import app.verses.TitlesFragment;

public final class SearchResultsAdapter3 extends RecyclerView.Adapter implements Filterable {

    /**
     * Result strings in book#chapter#verse#text#number form. While this is null the list reports
     * no items, and onBindViewHolder leaves the holder untouched.
     */
    public ArrayList rows;
    public ArrayList cachedRows;
    public boolean filtering;
    public final LayoutInflater inflater;
    /**
     * Activity and fragment are held weakly, and each use calls get(). The fragment check in
     * onBindViewHolder tolerates a cleared reference.
     */
    public final WeakReference activityRef;
    public final WeakReference fragmentRef;
    /**
     * Text to highlight; null or empty turns all highlighting off.
     */
    public String query;
    public final boolean lightTheme;

    public SearchResultsAdapter3(WeakReference activityReference, WeakReference fragmentReference, boolean lightTheme) {
        // The activity reference must still hold a Context at this point, because the inflater is
        // built from it.
        this.inflater = LayoutInflater.from((Context) activityReference.get());
        this.activityRef = activityReference;
        this.filtering = false;
        this.fragmentRef = fragmentReference;
        this.lightTheme = lightTheme;
    }

    @Override
    public final int getItemCount() {
        ArrayList list = this.rows;
        return list != null ? list.size() : 0;
    }

    @Override
    public final Filter getFilter() {
        // A new filter is created on every call, and each one is given this adapter.
        return new SearchFilter2(this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookViewHolder5 bookViewHolder = (BookViewHolder5) viewHolder;
        boolean light = this.lightTheme;
        TextView detailView = bookViewHolder.txt3;
        TextView subtitleView = bookViewHolder.txt2;
        TextView titleView = bookViewHolder.txt1;
        View container = bookViewHolder.layout;
        String accentColor;
        // Light theme: a translucent light row (alpha 0x66) behind fully transparent text
        // backgrounds (alpha 0x00), a black title and a yellow accent. The dark theme uses the
        // same alphas over dark grey, with a light title and a cyan accent.
        if (light) {
            container.setBackgroundColor(Color.parseColor("#66fafafa"));
            titleView.setBackgroundColor(Color.parseColor("#00fafafa"));
            subtitleView.setBackgroundColor(Color.parseColor("#00fafafa"));
            detailView.setBackgroundColor(Color.parseColor("#00fafafa"));
            titleView.setTextColor(Color.parseColor("#000000"));
            accentColor = "#ffe100";
        } else {
            container.setBackgroundColor(Color.parseColor("#663a3a3a"));
            titleView.setBackgroundColor(Color.parseColor("#003a3a3a"));
            subtitleView.setBackgroundColor(Color.parseColor("#003a3a3a"));
            detailView.setBackgroundColor(Color.parseColor("#003a3a3a"));
            titleView.setTextColor(Color.parseColor("#fafafa"));
            accentColor = "#00eaff";
        }
        // The accent colours the reference and number lines; the title colour was already set per
        // theme above.
        subtitleView.setTextColor(Color.parseColor(accentColor));
        detailView.setTextColor(Color.parseColor(accentColor));
        if (this.rows != null) {
            // An empty search box means nothing is highlighted
            Reference reference = this.fragmentRef;
            if (reference.get() != null && ((TitlesFragment) reference.get()).searchView != null
                    && ((TitlesFragment) reference.get()).searchView.getQuery().toString().trim().length() == 0) {
                this.query = "";
            }
            // Each row holds its fields separated by '#'
            String[] split = ((String) this.rows.get(position)).split("#");
            String book = split[0];
            String chapter = split[1];
            String verse = split[2];
            String text = split[3];
            String number = split[4];
            bookViewHolder.firstText = book;
            bookViewHolder.secondText = chapter;
            bookViewHolder.thirdText = verse;
            // Book colour drawn with 0x66 alpha
            int bookColor = Color.parseColor("#66" + AppUtils.getBookColor(book).replace("#", ""));
            bookViewHolder.bookColor.setBackgroundColor(bookColor);
            String textQuery = this.query;
            if (textQuery != null && !textQuery.isEmpty()) {
                String normalizedText = normalize(text.toLowerCase());
                String normalizedQuery = normalize(this.query.toLowerCase());
                // normalize keeps each string's length, so the index found in the normalized text
                // is also valid in the original. Example: text "Graça" with query "graca"
                // normalizes to "graca" on both sides. It matches at 0, giving a bold span from 0
                // to 5 over "Graça".
                int indexOf = normalizedText.indexOf(normalizedQuery);
                int length = this.query.length() + indexOf;
                if (indexOf != -1) {
                    SpannableString spannableString = new SpannableString(text);
                    ColorStateList valueOf = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#9E151F")});
                    // Style 1 is bold, size -1 keeps the view's text size, and the colour is one
                    // dark red for every state. Flag 33 makes the span exclusive at both ends.
                    // Only the first match is marked.
                    spannableString.setSpan(new TextAppearanceSpan(null, 1, -1, valueOf, null), indexOf, length, 33);
                    titleView.setText(spannableString);
                } else {
                    titleView.setText(text);
                }
            } else {
                titleView.setText(text);
            }
            String referenceText = AppUtils.getBookName(book) + " " + chapter + ":" + verse;
            String referenceQuery = this.query;
            if (referenceQuery != null && !referenceQuery.isEmpty()) {
                // The query is matched only against the book name, yet the span goes on the full
                // reference. This works because the reference begins with the book name, so the
                // offsets coincide.
                String normalizedName = normalize(AppUtils.getBookName(book).toLowerCase());
                String normalizedQuery = normalize(this.query.toLowerCase());
                int indexOf2 = normalizedName.indexOf(normalizedQuery);
                int length2 = this.query.length() + indexOf2;
                if (indexOf2 != -1) {
                    SpannableString spannableString2 = new SpannableString(referenceText);
                    ColorStateList valueOf2 = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#9E151F")});
                    spannableString2.setSpan(new TextAppearanceSpan(null, 1, -1, valueOf2, null), indexOf2, length2, 33);
                    subtitleView.setText(spannableString2);
                } else {
                    subtitleView.setText(referenceText);
                }
            } else {
                subtitleView.setText(referenceText);
            }
            String numberQuery = this.query;
            if (numberQuery != null && !numberQuery.isEmpty()) {
                try {
                    // Number highlighting needs both strings to parse as equal ints; a non-numeric
                    // query throws and falls back to plain text. Example: query "42" on number
                    // "42" bolds the whole number. Query "042" parses equal, but indexOf in "42"
                    // returns -1, so the number stays plain.
                    if (Integer.parseInt(this.query) == Integer.parseInt(number)) {
                        String normalizedNumber = normalize(number.toLowerCase());
                        String normalizedQuery = normalize(this.query.toLowerCase());
                        int indexOf3 = normalizedNumber.indexOf(normalizedQuery);
                        int length3 = this.query.length() + indexOf3;
                        if (indexOf3 != -1) {
                            SpannableString spannableString3 = new SpannableString(number);
                            ColorStateList valueOf3 = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#9E151F")});
                            spannableString3.setSpan(new TextAppearanceSpan(null, 1, -1, valueOf3, null), indexOf3, length3, 33);
                            detailView.setText(spannableString3);
                        } else {
                            detailView.setText(number);
                        }
                    } else {
                        detailView.setText(number);
                    }
                } catch (Exception ignored) {
                    detailView.setText(number);
                }
            } else {
                detailView.setText(number);
            }
            // The whole row is made clickable and gets a fresh listener on every bind, so a
            // recycled holder carries the current row's book, chapter and verse.
            container.setEnabled(true);
            container.setClickable(true);
            container.setOnClickListener(new ResultClickListener(this, book, chapter, verse));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Every position uses the same layout, whatever viewType is. attachToRoot is false because
        // RecyclerView adds the view itself.
        return new BookViewHolder5(this.inflater.inflate(R.layout.recycler_view_titles_fragment, recyclerView, false));
    }

    // Replaces accented letters with their plain forms so searches ignore accents
    public final String normalize(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            // Both tables have 30 characters in matching order, so an accented letter's index
            // picks its plain letter; for example, 'ç' at index 27 becomes 'c'. Only lowercase
            // forms are listed, so callers lowercase first. Any other character passes through
            // unchanged, and null input returns null.
            int indexOf = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű".indexOf(charAt);
            if (indexOf > -1) {
                charAt = "aeiouaeiouyaeiouyaonaeiouyacou".charAt(indexOf);
            }
            sb.append(charAt);
        }
        return sb.toString();
    }

    /**
     * Builds the reading fragment with the number parsed as an int; if parsing or creation throws,
     * the method returns without changing the screen. Otherwise the fragment replaces whatever is
     * in flContent, committed without being added to the back stack.
     */
    public final void openVerse(String book, String chapter, String verse, String text, String number) {
        ReadingFragment newInstance = null;
        try {
            newInstance = ReadingFragment.newInstance(book, chapter, verse, text, Integer.parseInt(number));
        } catch (Exception ignored) {
            return;
        }
        androidx.fragment.app.FragmentManager fragmentManager = ((MainActivity) this.activityRef.get()).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContent, newInstance);
        transaction.commit();
    }

    /**
     * Hides the soft keyboard for the activity's focused view, with flag 2 being HIDE_NOT_ALWAYS.
     * Nothing happens if no view has focus. Any exception, including one from a cleared activity
     * reference, is swallowed.
     */
    public final void hideKeyboard() {
        try {
            View currentFocus = ((MainActivity) this.activityRef.get()).getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) MyApplication.context.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        } catch (Exception ignored) {
        }
    }
}
