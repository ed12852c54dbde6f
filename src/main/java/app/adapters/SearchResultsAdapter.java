/*
 * Lists search results as one row per entry in results.books. Each row shows a tinted book marker,
 * a "name chapter:verse" header, the version name, the verse text with the first match of query in
 * bold red, and an optional note. query and results are public fields that are read only when a
 * row is bound, so changing them affects only rows bound afterwards. A row click goes to
 * ClickDispatcher with code 7 and the holder, whose verse field holds the BookInfo that was bound
 * to it. removeAccents supports the match, and hideKeyboard is a standalone helper that needs the
 * referenced activity to be a MainActivity.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;
import app.util.AppUtils;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import app.model.BookInfo;
import models.SearchResult;

import java.lang.ref.WeakReference;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    /**
     * Dereferenced at construction, at each bind to load the brush drawable, and in hideKeyboard.
     */
    public final WeakReference activity;
    public final LayoutInflater inflater;
    public boolean loading;
    public final boolean lightTheme;
    /**
     * Matched case- and accent-insensitively against each verse text; null or empty turns
     * highlighting off.
     */
    public String query;
    public SearchResult results;

    public SearchResultsAdapter(WeakReference activity, boolean lightTheme) {
        this.inflater = LayoutInflater.from((Context) activity.get());
        this.activity = activity;
        loading = false;
        this.lightTheme = lightTheme;
    }

    @Override
    public int getItemCount() {
        // The row count follows results.books; with no results the list is empty.
        if (results != null)
            return results.books.size();

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VersionHolder myHolder = (VersionHolder) holder;

        TextView nameText = myHolder.nameText;
        TextView versionText = myHolder.versionText;
        TextView headerText = myHolder.headerText;
        if (lightTheme) {
            headerText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            versionText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            nameText.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            headerText.setTextColor(Color.parseColor("#3a3a3a"));
            versionText.setTextColor(Color.parseColor("#3a3a3a"));
            nameText.setTextColor(Color.BLACK);
        } else {
            headerText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            versionText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            nameText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            headerText.setTextColor(Color.WHITE);
            versionText.setTextColor(Color.WHITE);
            nameText.setTextColor(Color.WHITE);
        }

        TextView numberText = myHolder.numberText;

        if (results == null) {
            numberText.setText("...");
        } else {
            BookInfo content = (BookInfo) results.books.get(position);

            myHolder.verse = content;
            // The same 66 alpha prefix as the devotional header, so a color such as #12AB34
            // becomes #6612AB34.
            int color = Color.parseColor("#66" + content.color.replace("#", ""));
            myHolder.bookColor.setBackgroundColor(color);
            Drawable drawable = ContextCompat.getDrawable((Context) activity.get(), R.drawable.brush);
            myHolder.bookColor.setImageDrawable(drawable);

            String book = String.valueOf(content.chapter);
            String chapter = String.valueOf(content.verse);

            String bookName = AppUtils.getBookName(content.book);

            // content.chapter and content.verse are joined with a colon, so chapter 3 and verse 16
            // give the book name followed by "3:16".
            headerText.setText(bookName + " " + book + ":" + chapter);
            versionText.setText(AppUtils.getBibleVersionName(content.version));

            String str = content.text;

            // Highlights the first accent-insensitive match of the query
            if (query != null && !query.isEmpty()) {
                // removeAccents swaps each character for exactly one character, so offsets found
                // in the folded text also hold in str. This lets query "jose" find "José".
                String smallStr = removeAccents(str.toLowerCase());
                String query1 = removeAccents(query.toLowerCase());
                int i1 = smallStr.indexOf(query1);
                // The end offset uses the query's own length; folding keeps that length, so a
                // match of "deus" at offset 10 spans 10 to 14.
                int i2 = i1 + query.length();

                if (i1 != -1) {
                    final int light = Color.parseColor("#9E151F");
                    // A single empty state set means the red color applies in every view state.
                    final ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{},
                            },
                            new int[]{
                                    light
                            }
                    );

                    SpannableString ss = new SpannableString(str);
                    // A null family keeps the current font, -1 keeps the current text size, and
                    // the last null leaves link colors unchanged.
                    TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
                    ss.setSpan(tas, i1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameText.setText(ss);
                } else {
                    nameText.setText(str);
                }
            } else {
                nameText.setText(str);
            }

            // A non-null note is shown after the localized label. Otherwise the text is cleared
            // and the view set to GONE, so a recycled row neither shows an older note nor keeps
            // its space.
            if (content.note != null) {
                numberText.setVisibility(View.VISIBLE);
                numberText.setText(MyApplication.context.getString(R.string.note) + " " + content.note);
            } else {
                numberText.setText(null);
                numberText.setVisibility(View.GONE);
            }

            // Handles item click
            myHolder.layout.setEnabled(true);
            myHolder.layout.setClickable(true);
            // A new listener is attached at each bind, so it always refers to the holder and verse
            // currently shown.
            myHolder.layout.setOnClickListener(new ClickDispatcher(this, 7, myHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is only one view type, so every row uses the search result layout.
        View v = inflater.inflate(R.layout.recycler_view_search_fragment, viewGroup, false);

        return new VersionHolder(v);
    }

    /**
     * Maps each listed lowercase accented letter to the letter at the same index in dst and leaves
     * all other characters as they are, so "ação" becomes "acao" and the length never changes.
     * Uppercase accented letters are not in the table, so callers lowercase the text first. Null
     * input returns null.
     */
    public String removeAccents(String str) {
        if (str == null) return null;

        char[] tab = str.toCharArray();
        StringBuilder buf = new StringBuilder();
        for (char c : tab) {
            String src = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
            String dst = "aeiouaeiouyaeiouyaonaeiouyacou";
            int i = src.indexOf(c);
            buf.append(i > -1 ? dst.charAt(i) : c);
        }
        return buf.toString();
    }

    //Hides keyboard on certain events
    public void hideKeyboard() {
        try {
            //Find the currently focused view so we can grab the correct window token from it.
            View view = ((MainActivity) activity.get()).getCurrentFocus();
            // Nothing focused means no window token to hide from, so the call is skipped.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) ((Context) activity.get()).getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {
        }
    }
}
