/*
 * Lists hymn entries in a RecyclerView, drawing each row's number, title and hymn book name with
 * the current search text in bold color, and tinting rows found in the selected list. The full
 * list lives in filteredHymns while hymns holds what is displayed. setData fills both, HymnFilter
 * reads the full list and rewrites hymns and query, and onBindViewHolder reads them back.
 * removeAccents is shared with the filter, so matching and highlighting both ignore lowercase
 * accents.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;
import app.model.BookEntry;
import app.util.AppUtils;
import app.verses.HymnBookFragment;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import android.view.ViewGroup;

public final class HymnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final WeakReference<Activity> activity;
    public final WeakReference<HymnBookFragment> fragmentRef;
    public final LayoutInflater inflater;
    public final boolean nightMode;
    /**
     * Rows actually shown and counted; HymnFilter clears and refills this list, so it must be
     * non-null before any filter result is published.
     */
    public ArrayList<BookEntry> hymns;
    /**
     * Full, unfiltered copy made in setData; every filter pass starts from it, so clearing the
     * query brings every entry back.
     */
    public ArrayList<BookEntry> filteredHymns;
    /**
     * Entries drawn as selected, matched against rows by id; it may stay null, which leaves every
     * row unselected.
     */
    public List<BookEntry> selectedHymns;
    /**
     * Trimmed search text from the last published filter result, used only for highlighting; reset
     * to an empty string when the fragment's search field is blank.
     */
    public String query;
    public boolean menuOpen;

    public HymnAdapter(WeakReference<Activity> activity, WeakReference<HymnBookFragment> fragment, boolean nightMode) {
        // The inflater is built from the activity at construction time, so the weak reference must
        // still hold a live activity here.
        this.inflater = LayoutInflater.from(activity.get());
        this.activity = activity;
        this.menuOpen = false;
        this.fragmentRef = fragment;
        this.nightMode = nightMode;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, not the full one, so a filter that matches nothing yields
        // zero rows.
        return hymns != null ? hymns.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast holds because onCreateViewHolder creates only HymnViewHolder instances.
        final var holder = (HymnViewHolder) viewHolder;
        final var hymnFooterTextView = holder.footerView;
        final var hymnTextView = holder.hymnText;

        // Colors are set on every bind, not only on creation, because recycled holders keep
        // whatever the last bind left on them.
        if (nightMode) {
            hymnTextView.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            hymnFooterTextView.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            hymnTextView.setTextColor(Color.BLACK);
        } else {
            hymnTextView.setBackgroundColor(Color.parseColor("#663a3a3a"));
            hymnFooterTextView.setBackgroundColor(Color.parseColor("#663a3a3a"));
            hymnTextView.setTextColor(Color.WHITE);
        }

        if (hymns != null) {
            // If the search field has been emptied before a filter result resets query, clearing
            // it here stops stale highlights; a missing fragment or search view leaves query as it
            // is.
            if(fragmentRef.get() != null) {
                if (((HymnBookFragment) fragmentRef.get()).searchView != null) {
                    if (((HymnBookFragment) fragmentRef.get()).searchView.getQuery().toString().trim().length() == 0) {
                        query = "";
                    }
                }
            }

            // pos indexes the displayed list, which is the one getItemCount reports.
            final var hymn = hymns.get(pos);
            holder.hymn = hymn;
            final var hymnNumber = hymn.number;
            final var hymnNumTS = String.valueOf(hymnNumber);

            // HYMN NUMBER
            final var topTextView = holder.headerView;

            if (query != null && (! query.isEmpty())) {
                final var text = removeAccents(hymnNumTS.toLowerCase());
                Objects.requireNonNull(text);
                final var pattern = removeAccents(query.toLowerCase());
                Objects.requireNonNull(pattern);
                // Removing accents replaces one char with one char, so an offset found in the
                // stripped, lowercased number is also valid in hymnNumTS; for query "2" and number
                // 123, start is 1 and end is 2, bolding the middle digit.
                final var start = text.indexOf(pattern);
                final var end = start + query.length();

                if (start != -1) {
                    final var spanTxt = new SpannableString(hymnNumTS);
                    final var myOwnTypeface = new TextAppearanceSpan(null, Typeface.BOLD, -1,
                            new ColorStateList(new int[][]{new int[]{}},
                                    new int[]{Color.parseColor("#9E151F")}
                            ), null);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at
                    // either edge; the color state list with one empty state set applies the color
                    // in every state.
                    spanTxt.setSpan(myOwnTypeface, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    topTextView.setText(spanTxt);
                } else
                    topTextView.setText(hymnNumTS);
            } else
                topTextView.setText(hymnNumTS);

            // HYMN TEXT
            final var text = hymn.title;
            // Plain text is set first and replaced by a spanned copy only when the query occurs in
            // the title.
            hymnTextView.setText(text);
            if (query != null && (! query.isEmpty())) {
                final var lower = removeAccents(text.toLowerCase());
                Objects.requireNonNull(lower);
                final var pattern = removeAccents(query.toLowerCase());
                Objects.requireNonNull(pattern);
                // Only the first occurrence is highlighted; for title "Graça" and query "graca",
                // the stripped text "graca" matches at 0 and the first five chars are styled.
                final var start = lower.indexOf(pattern);
                final var end = start + query.length();

                if (start != -1) {
                    final var spanTxt = new SpannableString(text);
                    final var myOwnTypeface = new TextAppearanceSpan(null, Typeface.BOLD, -1,
                            new ColorStateList(new int[][]{new int[]{}},
                                    new int[]{Color.parseColor("#9E151F")}
                            ), null);
                    spanTxt.setSpan(myOwnTypeface, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hymnTextView.setText(spanTxt);
                } else
                    hymnTextView.setText(text);
            } else
                hymnTextView.setText(text);

            // HYMN BOOK NAME
            String footerText = AppUtils.getHymnBookName(hymn.hymnBookId);
            hymnFooterTextView.setText(footerText);

            // Selection is decided by comparing ids with equals, so an entry counts as selected
            // even if selectedHymns holds a different object with the same id.
            boolean backColor = false;
            if (selectedHymns != null) {
                for (int i = 0; i < selectedHymns.size(); i++) {
                    if (selectedHymns.get(i).id.equals(hymn.id)) {
                        backColor = true;
                        break;
                    }
                }
            }
            // Selected rows change the header background and footer text color; unselected rows
            // reset both to the gray pair, which recycled rows need.
            if (backColor) {
                if (nightMode) {
                    topTextView.setBackgroundColor(Color.parseColor("#66ffe100"));
                    hymnFooterTextView.setTextColor(Color.parseColor("#ffe100"));
                } else {
                    topTextView.setBackgroundColor(Color.parseColor("#6600eaff"));
                    hymnFooterTextView.setTextColor(Color.parseColor("#00eaff"));
                }
            } else {
                topTextView.setBackgroundColor(Color.parseColor("#66808080"));
                hymnFooterTextView.setTextColor(Color.parseColor("#808080"));
            }

            // HIGHLIGHT IN HYMN BOOK NAME
            if (query != null && (! query.isEmpty())) {
                // Same highlight rule applied to the book name; the footer text must be non-null
                // here, since toLowerCase is called on it.
                final var lower = removeAccents(footerText.toLowerCase());
                Objects.requireNonNull(lower);
                final var pattern = removeAccents(query.toLowerCase());
                Objects.requireNonNull(pattern);
                final var start = lower.indexOf(pattern);
                final var end = start + query.length();

                if (start != -1) {
                    final var spanTxt = new SpannableString(footerText);
                    final var myOwnTypeface = new TextAppearanceSpan(null, Typeface.BOLD, -1,
                            new ColorStateList(new int[][]{new int[]{}},
                                    new int[]{Color.parseColor("#9E151F")}
                            ), null);
                    spanTxt.setSpan(myOwnTypeface, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hymnFooterTextView.setText(spanTxt);
                } else
                    hymnFooterTextView.setText(footerText);
            } else
                hymnFooterTextView.setText(footerText);

            final var linearLayout = holder.contentLayout;
            linearLayout.setEnabled(true);
            linearLayout.setClickable(true);
            // Stores the selected flag as the view's tag, so code reading the tag later gets the
            // state computed in this bind.
            linearLayout.setTag(backColor);
            // A new dispatcher is made on every bind, capturing this adapter and the bound entry,
            // so a recycled row never carries its previous entry.
            linearLayout.setOnClickListener(new ClickDispatcher(this, 4, hymn));
        } else {
            hymnTextView.setText("...");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row layout's params apply.
        final var itemView = inflater.inflate(R.layout.recycler_view_hymn, parent, false);
        return new HymnViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter that holds only this adapter.
        return new HymnFilter(this);
    }

    /**
     * Returns a same-length copy of text in which each listed lowercase accented letter becomes
     * the plain letter at the same index in the second string, so "ação" becomes "acao"; uppercase
     * accented letters are kept, which is why callers lowercase first, and null returns null.
     */
    public String removeAccents(String text) {
        if (text == null) {
            return null;
        }
        final var sb = new StringBuilder();
        String str = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
        char c;
        int index;
        for (int i = 0, limit = text.length(); i < limit; i++) {
            c = text.charAt(i);
            // Replace an accented letter by its plain counterpart
            index = str.indexOf(c);
            if (index > -1) {
                c = "aeiouaeiouyaeiouyaonaeiouyacou".charAt(index);
            }

            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity; a null or
     * non-MainActivity reference throws, the exception is swallowed, and the call then does
     * nothing.
     */
    public void hideKeyboard() {
        try {
            final var activity = (MainActivity) this.activity.get();
            View view = activity.getCurrentFocus();
            if (view != null) {
                // The input method service comes from the application-wide context, not from the
                // activity.
                InputMethodManager imm = (InputMethodManager) MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the data and redraws every row. A null hymns list keeps the current displayed list,
     * which is then also copied as the full list, so a filtered view becomes the new baseline.
     */
    public void setData(List<BookEntry> hymns, List<BookEntry> chapterRead) {
        // A null chapterRead sets selectedHymns to null, clearing every selection; otherwise the
        // list is copied below, so later changes to the caller's list are not seen.
        this.selectedHymns = chapterRead;
        if (hymns != null) {
            this.hymns = new ArrayList<>(hymns);
        }
        if (chapterRead != null) {
            this.selectedHymns = new ArrayList<>(chapterRead);
        }
        if (this.hymns != null) {
            this.filteredHymns = new ArrayList<>(this.hymns);
        }

        // Rebinds all rows, needed because both the list and the selection may have changed.
        notifyDataSetChanged();
    }
}
