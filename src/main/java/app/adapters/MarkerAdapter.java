/*
 * Binds a list of Bookmark items to MarkerViewHolder rows. Each row gets theme colors, a tinted
 * book color swatch, a title, a book-chapter-verse line with any match of the current search query
 * set in bold, and an elapsed-time label. Query matching runs on lowercased text passed through
 * normalize. Row taps go to a ClickDispatcher with code 5, and getFilter returns a SearchFilter
 * bound to this adapter. openVerseFragment and hideKeyboard act through the MainActivity held by
 * activityRef.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;
import models.Bookmark;
import app.util.AppUtils;
import app.verses.MarkerFragment;
import app.verses.ReadingFragment;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public final class MarkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    public final LayoutInflater inflater;
    /**
     * Held weakly; onBindViewHolder checks fragmentRef for null before using it.
     */
    public final WeakReference activityRef;
    public final WeakReference fragmentRef;
    /**
     * Chooses between the two fixed color sets in onBindViewHolder.
     */
    public final boolean darkTheme;
    public ArrayList pending;

    public boolean menuOpen;
    /**
     * Rows to show, as Bookmark objects; null counts as empty.
     */
    public ArrayList items;
    /**
     * Current search text used for emphasis; null or empty turns highlighting off.
     */
    public String query;

    public MarkerAdapter(WeakReference activity, WeakReference fragmentRef, boolean darkTheme) {
        // The inflater is taken from the activity at construction, so the activity must still be
        // reachable then.
        this.inflater = LayoutInflater.from((Context) activity.get());
        this.activityRef = activity;
        this.menuOpen = false;
        this.fragmentRef = fragmentRef;
        this.darkTheme = darkTheme;
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                  int position) {
        final MarkerViewHolder vh = (MarkerViewHolder) holder;

        // Every color is set on every bind, so a recycled row never keeps the other theme's
        // colors.
        if (darkTheme) {
            vh.container.setBackgroundColor(Color.parseColor("#66fafafa"));
            vh.titleText.setBackgroundColor(Color.parseColor("#00fafafa"));
            vh.detailText.setBackgroundColor(Color.parseColor("#00fafafa"));
            vh.timeText.setBackgroundColor(Color.parseColor("#00fafafa"));
            vh.agoText.setBackgroundColor(Color.parseColor("#00fafafa"));
            vh.titleText.setTextColor(Color.BLACK);
            vh.detailText.setTextColor(Color.parseColor("#ffe100"));
            vh.timeText.setTextColor(Color.parseColor("#ffe100"));
            vh.agoText.setTextColor(Color.parseColor("#ffe100"));
        } else {
            vh.container.setBackgroundColor(Color.parseColor("#663a3a3a"));
            vh.titleText.setBackgroundColor(Color.parseColor("#003a3a3a"));
            vh.detailText.setBackgroundColor(Color.parseColor("#003a3a3a"));
            vh.timeText.setBackgroundColor(Color.parseColor("#003a3a3a"));
            vh.agoText.setBackgroundColor(Color.parseColor("#003a3a3a"));
            vh.titleText.setTextColor(Color.WHITE);
            vh.detailText.setTextColor(Color.parseColor("#00eaff"));
            vh.timeText.setTextColor(Color.parseColor("#00eaff"));
            vh.agoText.setTextColor(Color.parseColor("#00eaff"));
        }

        if (items != null) {
            // When the fragment's search box is blank the query is reset, so rows bound after the
            // search is cleared lose their emphasis.
            if (fragmentRef.get() != null && ((MarkerFragment) fragmentRef.get()).searchView != null &&
                    ((MarkerFragment) fragmentRef.get()).searchView.getQuery().toString().trim().length() == 0) {
                query = "";
            }

            final Bookmark bookmark = (Bookmark) items.get(position);
            vh.marker = bookmark;
            // Adds alpha 66 in front of the bookmark's color, so #1E88E5 becomes #661E88E5; the
            // stored color must be six hex digits, with or without #.
            vh.bookColor.setBackgroundColor(Color.parseColor("#66" + bookmark.color.replace("#", "")));
            // Only a system bookmark whose name equals the default word gets the heart icon. Every
            // other row gets null, so a recycled row drops an old icon.
            vh.bookColor.setImageDrawable((bookmark.type.equals("system") && vh.marker.name.equals(MyApplication.appContext.getString(R.string.default_word))) ?
                    ContextCompat.getDrawable(MyApplication.appContext, R.drawable.heart) : null);

            // Look over item title to see if it matches query; if so, add emphasis, or remove otherwise
            if (query != null && !query.isEmpty()) {
                String tt = bookmark.name;
                // Matching runs on lowercased copies passed through normalize, which swaps one
                // character for one, so the found index also fits the original name. For name Fé
                // and query fe, start is 0 and end is 2, so the whole name is emphasized.
                int startPosTxt = normalize(tt.toLowerCase()).indexOf(normalize(query.toLowerCase()));
                int endPosTxt = startPosTxt + query.length();
                if (startPosTxt != -1) {
                    Spannable spanText = new SpannableString(tt);
                    ColorStateList red = new ColorStateList(new int[][]{new int[]{}},
                            new int[]{Color.parseColor("#9E151F")});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD,
                            -1, red, null);
                    spanText.setSpan(highlightSpan, startPosTxt, endPosTxt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.titleText.setText(spanText);
                } else {
                    vh.titleText.setText(tt);
                }
            } else {
                vh.titleText.setText(bookmark.name);
            }

            // Look over description to see if it matches query; if so, add emphasis, or remove otherwise
            String dt;
            String verseContent;
            // Bookmarks without a book get the empty string resource as their detail and --- as
            // their time.
            if (bookmark.book != null) {
                // Builds text such as Book 3:16 [Version], with the display names supplied by
                // AppUtils.
                dt = AppUtils.getBookName(bookmark.book) + " " + bookmark.chapter + ":"
                        + bookmark.verse + " [" + AppUtils.getBibleVersionName(bookmark.version) + "]";
            } else {
                dt = MyApplication.appContext.getString(R.string.empty);
            }
            if (query != null && !query.isEmpty())
            {
                int startPosDesc = normalize(dt.toLowerCase()).indexOf(normalize(query.toLowerCase()));
                int endPosDesc = startPosDesc + query.length();
                if (startPosDesc != -1) {

                    SpannableString SS = new SpannableString(dt);
                    ColorStateList red = new ColorStateList(new int[][]{new int[]{}},
                            new int[]{Color.parseColor("#9E151F")});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD,
                            -1, red, null);
                    SS.setSpan(highlightSpan, startPosDesc, endPosDesc, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.detailText.setText(SS);
                } else {
                    vh.detailText.setText(dt);
                }
            } else {
                vh.detailText.setText(dt);
            }

            // View the most intuitive time.
            if (bookmark.book != null) {
                // Elapsed time uses integer division, and the largest nonzero unit wins: 90,000 ms
                // gives 90 s, 1 min and 0 h, so the minute branch shows 1. Under one second, or a
                // date in the future, shows ---.
                final long diffInMillisecond = new Date().getTime() - bookmark.date.getTime();
                long second = diffInMillisecond / 1000;
                long minute = second / 60;
                long hour = minute / 60;
                long day = hour / 24;
                if (day >= 1) {
                    verseContent = (int) day + " " + MyApplication.appContext.getString(R.string.days);
                    vh.timeText.setText(verseContent);
                    // verseContent is reused to carry the ago label to agoText below; in the ---
                    // cases agoText shows --- as well.
                    verseContent = MyApplication.appContext.getString(R.string.ago);
                } else if (hour >= 1) {
                    verseContent = (int) hour + " " + MyApplication.appContext.getString(R.string.hours);
                    vh.timeText.setText(verseContent);
                    verseContent = MyApplication.appContext.getString(R.string.ago);
                } else if (minute >= 1) {
                    verseContent = (int) minute + " " + MyApplication.appContext.getString(R.string.minutes);
                    vh.timeText.setText(verseContent);
                    verseContent = MyApplication.appContext.getString(R.string.ago);
                } else if (second < 1) {
                    verseContent = "---";
                    vh.timeText.setText(verseContent);
                } else {
                    verseContent = (int) second + " " + MyApplication.appContext.getString(R.string.seconds);
                    vh.timeText.setText(verseContent);
                    verseContent = MyApplication.appContext.getString(R.string.ago);
                }
            } else {
                verseContent = "---";
                vh.timeText.setText(verseContent);
            }
            vh.agoText.setText(verseContent);
            vh.container.setEnabled(true);
            vh.container.setClickable(true);
            // A new dispatcher is attached on every bind, carrying code 5 and this holder so the
            // tap can read the bound bookmark.
            vh.container.setOnClickListener(new ClickDispatcher(this, 5, vh));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                  int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View viewHV = inflater.inflate(R.layout.recycler_view_marker_fragment, parent, false);
        return new MarkerViewHolder(viewHV);
    }


    @Override
    public Filter getFilter() {
        return new SearchFilter(this);
    }

    // Replaces accented lowercase letters with their plain forms
    public String normalize(String s) {
        // Null input yields null.
        if (s == null) return null;

        // The two strings are matched by index, so they must stay the same length. For example, ç
        // at index 27 maps to c, turning ação into acao. Only lowercase accented letters are
        // listed, so callers lowercase first.
        String oc = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
        String nc = "aeiouaeiouyaeiouyaonaeiouyacou";

        StringBuilder sb = new StringBuilder();
        char c;
        int found;
        for (int is = 0, length = s.length(); is < length; is++) {
            c = s.charAt(is);
            found = oc.indexOf(c);
            if (found > -1) c = nc.charAt(found);
            sb.append(c);
        }

        return sb.toString();
    }


    public void openVerseFragment(String scriptureBook, String chapterNumber, String numberOfChapters, String bookHex, String verse) {
        ReadingFragment rf = null;
        try {
            // The verse string must parse as an int; any exception here is ignored.
            rf = ReadingFragment.newInstance(scriptureBook, chapterNumber,
                    numberOfChapters, bookHex, Integer.parseInt(verse));
        } catch (Exception ignored) {
        }
        // Replaces the fragment in the content area with the reading view, through the activity
        // held by activityRef.
        FragmentManager fm = ((MainActivity) activityRef.get()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.flContent, rf);
        ft.commit();
    }

    public void hideKeyboard() {
        try {
            // If no view has focus, nothing is hidden; any exception, such as one from a cleared
            // activity reference, is ignored.
            View view = ((MainActivity) activityRef.get()).getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) MyApplication.appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {
        }
    }
}
