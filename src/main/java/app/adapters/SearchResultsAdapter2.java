/*
 * Lists verse entries, each with its folder, version and optional note, in a RecyclerView, and
 * highlights where the current search query occurs. updateItems installs a copy of the results and
 * snapshots it in originalItems, getFilter hands out a BookSearchFilter bound to this adapter, and
 * onBindViewHolder draws each BookInfo into a BookHeaderViewHolder. Highlighting lowercases the
 * query and the shown text, passes both through normalizeAccents, and styles the first match bold
 * in a fixed color; the query is cleared when the fragment's search box is blank. Row colors come
 * from darkTheme, set once at construction.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.ClickDispatcher;
import app.model.BookInfo;
import app.util.AppUtils;
import app.verses.NotesAndFavoritesFragment;

public final class SearchResultsAdapter2 extends RecyclerView.Adapter implements Filterable {
    /**
     * Rows on screen, as BookInfo objects; null until updateItems receives a list, and
     * getItemCount then reports 0.
     */
    public ArrayList items;
    /**
     * Copy of items, taken on each updateItems call.
     */
    public ArrayList<BookInfo> originalItems;
    public final LayoutInflater inflater;
    public final WeakReference activityRef;
    public final boolean darkTheme;
    public final WeakReference fragmentRef;
    public boolean filtered;

    /**
     * Text to highlight; null or empty turns highlighting off.
     */
    public String query;

    public SearchResultsAdapter2(WeakReference activityRef, WeakReference fragmentRef, boolean darkTheme) {
        this.inflater = LayoutInflater.from((Context) activityRef.get());
        this.activityRef = activityRef;
        this.filtered = false;
        this.fragmentRef = fragmentRef;
        this.darkTheme = darkTheme;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        final BookHeaderViewHolder v = (BookHeaderViewHolder) recyclerViewHolder;
        TextView nameText = v.nameText;
        TextView versionText = v.versionText;
        TextView headerText = v.headerText;
        TextView folderText = v.folderText;
        TextView numberText = v.numberText;
        if (darkTheme) {
            headerText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            versionText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            nameText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            folderText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            numberText.setBackgroundColor(Color.parseColor("#66808080"));
            headerText.setTextColor(Color.parseColor("#3a3a3a"));
            versionText.setTextColor(Color.parseColor("#3a3a3a"));
            folderText.setTextColor(Color.parseColor("#3a3a3a"));
            numberText.setTextColor(Color.parseColor("#ffe100"));
            nameText.setTextColor(Color.parseColor("#000000"));
        } else {
            folderText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            headerText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            versionText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            nameText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            numberText.setBackgroundColor(Color.parseColor("#66808080"));
            folderText.setTextColor(Color.parseColor("#ffffff"));
            headerText.setTextColor(Color.parseColor("#ffffff"));
            versionText.setTextColor(Color.parseColor("#ffffff"));
            nameText.setTextColor(Color.parseColor("#ffffff"));
            numberText.setTextColor(Color.parseColor("#00eaff"));
        }

        // When the fragment's search box holds only whitespace, the query is reset so no stale
        // highlight is drawn; otherwise query keeps its last assigned value.
        if (items != null && fragmentRef.get() != null && ((NotesAndFavoritesFragment) fragmentRef.get()).searchView != null && ((NotesAndFavoritesFragment) fragmentRef.get()).searchView.getQuery().toString().trim().length() == 0)
            this.query = "";

        if (items != null) {

            BookInfo bookInfo = (BookInfo) (items.get(position));
            v.bookInfo = bookInfo;
            String cor = bookInfo.color;
            String chapterNumber = String.valueOf(bookInfo.chapter);
            String verseNumber = String.valueOf(bookInfo.verse);

            // 66 replaces the # as the alpha byte, making an #AARRGGBB string for
            // Color.parseColor.
            cor = "#66" + cor.replace("#", "");
            ImageView bookColor = v.colorImage;
            bookColor.setBackgroundColor(Color.parseColor(cor));
            bookColor.setImageDrawable(ContextCompat.getDrawable(MyApplication.v, R.drawable.point_32));

            // The header is the book name followed by chapter:verse, e.g. chapter 3 verse 16 gives
            // the name then 3:16.
            String bookName = AppUtils.getBookName(bookInfo.book) + " " + chapterNumber + ":" + verseNumber;

            if (query != null && !query.isEmpty()) {
                final String XbookName = normalizeAccents(bookName.toLowerCase());
                Objects.requireNonNull(XbookName);
                final String Xquery = normalizeAccents(query.toLowerCase());
                Objects.requireNonNull(Xquery);

                // normalizeAccents maps each char to exactly one char, so an index found in the
                // normalized text is also an index into bookName, and endPos adds the query's
                // length to cover the match.
                int startPos = XbookName.indexOf(Xquery);
                int endPos = startPos + query.length();

                if (startPos != -1) {
                    Spannable spanText = new SpannableString(bookName);
                    // A single empty state set matches every view state, so the highlight color
                    // always applies; in the span, -1 sets no text size of its own.
                    ColorStateList blueColour = new ColorStateList(new int[][]{{}}, new int[]{0xFF9E151F});
                    spanText.setSpan(new android.text.style.TextAppearanceSpan(null, Typeface.BOLD, -1, blueColour, null), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headerText.setText(spanText);
                } else headerText.setText(bookName);
            } else headerText.setText(bookName);
            String bibleVersion = bookInfo.version;
            versionText.setText(AppUtils.getBibleVersionName(bibleVersion));
            String text = bookInfo.folderName;
            folderText.setText(text);
            text = bookInfo.text;
            // The verse text gets the same match-and-bold treatment as the header, drawn into
            // nameText.
            if (query != null && !query.isEmpty()) {
                final String XbookName = normalizeAccents(text.toLowerCase());
                Objects.requireNonNull(XbookName);
                final String Xquery = normalizeAccents(query.toLowerCase());
                Objects.requireNonNull(Xquery);

                int startPos = XbookName.indexOf(Xquery);
                int endPos = startPos + query.length();

                if (startPos != -1) {
                    Spannable spanText = new SpannableString(text);
                    ColorStateList blueColour = new ColorStateList(new int[][]{{}}, new int[]{0xFF9E151F});
                    spanText.setSpan(new android.text.style.TextAppearanceSpan(null, Typeface.BOLD, -1, blueColour, null), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameText.setText(spanText);
                } else nameText.setText(text);
            } else nameText.setText(text);
            if (bookInfo.note != null) {
                numberText.setVisibility(View.VISIBLE);
                // The note line defaults to the note label plus the note; on a match only the note
                // itself is spanned, and the label is prepended afterwards so the match offsets,
                // computed on the note alone, stay correct.
                Spannable spanText = null;
                CharSequence sequence = MyApplication.v.getString(R.string.note) + " " + bookInfo.note;
                if (query != null && !query.isEmpty()) {
                    final String XbookName = normalizeAccents(bookInfo.note.toLowerCase());
                    Objects.requireNonNull(XbookName);
                    final String Xquery = normalizeAccents(query.toLowerCase());
                    Objects.requireNonNull(Xquery);

                    int startPos = XbookName.indexOf(Xquery);
                    int endPos = startPos + query.length();

                    if (startPos != -1) {
                        spanText = new SpannableString(bookInfo.note);
                        ColorStateList blueColour = new ColorStateList(new int[][]{{}}, new int[]{0xFF9E151F});
                        spanText.setSpan(new android.text.style.TextAppearanceSpan(null, Typeface.BOLD, -1, blueColour, null), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sequence = TextUtils.concat(MyApplication.v.getString(R.string.note) + " ", spanText);
                    }
                }

                numberText.setText(sequence);
            } else {
                // Rows without a note clear and hide this view, since a recycled holder may still
                // show another row's note.
                numberText.setText(null);
                numberText.setVisibility(View.GONE);
            }
            v.container.setEnabled(true);
            v.container.setClickable(true);

            // The listener gets this adapter and the holder, whose bookInfo was set above.
            v.container.setOnClickListener(new ClickDispatcher(this, 6, v));
        } else {
            // Placeholder text when there is no list.
            numberText.setText("...");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View itemView = inflater.inflate(R.layout.recycler_view_notes_and_favorites, recyclerView, false);

        return new BookHeaderViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        // A new filter object is built on each call.
        return new BookSearchFilter(this);
    }

    /**
     * Replaces each lowercase accented letter with its plain letter through two aligned strings:
     * the char at index i of accents becomes the char at index i of replacements, e.g. é at index
     * 6 becomes e. Uppercase accented letters are not in the table, so callers lowercase first;
     * every other char is copied, so the output is as long as the input. Null gives null.
     */
    public String normalizeAccents(String input) {
        if (input == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        final String accents = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
        final String replacements = "aeiouaeiouyaeiouyaonaeiouyacou";
        final int inputLength = input.length();

        char inputChar;
        int accentPosition;
        for (int i = 0; i < inputLength; ++i) {
            inputChar = input.charAt(i);
            accentPosition = accents.indexOf(inputChar);
            if (accentPosition > -1) {
                inputChar = replacements.charAt(accentPosition);
            }
            stringBuilder.append(inputChar);
        }

        return stringBuilder.toString();
    }

    public void hideKeyboard() {
        // Any failure, such as the activity reference having been cleared, is caught and the
        // keyboard is left as it is.
        try {
            View view = ((MainActivity) activityRef.get()).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) MyApplication.v.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {
        }
    }

    public void updateItems(List results) {
        // A null list keeps the current items; a non-null one is copied, so later changes to the
        // caller's list do not reach the adapter.
        if (results != null) {
            this.items = new ArrayList<>(results);
        }
        if (items != null)
            this.originalItems = new ArrayList<>(items);

        notifyDataSetChanged();
    }
}
