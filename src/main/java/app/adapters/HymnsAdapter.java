package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.model.BookEntry;
import app.util.AppUtils;
import bible.BibleReader;

/**
 * The saved hymns list (SavedHymnsFragment): one HymnViewHolder2 row per hymn with its number,
 * title and hymnal, the searched text in red. allItems holds every saved hymn (ListObserver 3 fills
 * it), filteredItems the rows shown, which VerseFilter narrows to the search query. A row swiped
 * left asks to delete the hymn, swiped right opens its lyrics (DispatchTask 7, screen 5).
 */
public final class HymnsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final WeakReference activityRef;
    public final WeakReference fragmentRef;
    public final boolean dayMode;
    public final LayoutInflater inflater;
    public List items;
    public List allItems;
    public List filteredItems;
    public String query;

    public HymnsAdapter(WeakReference activityRef, WeakReference fragmentRef, boolean dayMode) {
        this.inflater = LayoutInflater.from((Context) activityRef.get());
        this.activityRef = activityRef;
        this.fragmentRef = fragmentRef;
        this.dayMode = dayMode;
    }

    @Override
    public int getItemCount() {
        return filteredItems != null ? filteredItems.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HymnViewHolder2(inflater.inflate(R.layout.recycler_view_hymn, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HymnViewHolder2 holder = (HymnViewHolder2) viewHolder;
        BookEntry hymn = (BookEntry) filteredItems.get(position);
        holder.hymn = hymn;
        // Same palette as the hymn book list: light panels by day, dark ones by night.
        int panel = Color.parseColor(dayMode ? "#66f5f5f5" : "#663a3a3a");
        holder.hymnText.setBackgroundColor(panel);
        holder.footer.setBackgroundColor(panel);
        holder.hymnText.setTextColor(dayMode ? Color.BLACK : Color.WHITE);
        holder.header.setBackgroundColor(Color.parseColor("#66808080"));
        holder.footer.setTextColor(Color.parseColor("#808080"));
        setHighlighted(holder.header, String.valueOf(hymn.number));
        setHighlighted(holder.hymnText, hymn.title);
        setHighlighted(holder.footer, AppUtils.getHymnBookName(hymn.hymnBookId));
    }

    // Shows text with the first match of the search query in bold red; matching ignores case and
    // accents (normalize keeps the length, so the offsets hold in the shown text).
    private void setHighlighted(TextView view, String text) {
        int start = -1;
        if (text != null && query != null && !query.isEmpty()) {
            start = normalize(text.toLowerCase()).indexOf(normalize(query.toLowerCase()));
        }
        if (start == -1) {
            view.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#9E151F")), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /**
     * Replaces each lowercase accented letter by its plain letter, one char for one, so "canção"
     * becomes "cancao" with the same length. Callers lowercase first.
     */
    public String normalize(String text) {
        return BibleReader.stripAccents(text);
    }

    // Redraws every row, e.g. after the filter or a new list from the database.
    public void refresh() {
        notifyDataSetChanged();
    }

    // Narrows the rows again to the current search query, e.g. after a new list arrived.
    public void applyFilter() {
        new VerseFilter(this).filter(query);
    }

    // Closes the soft keyboard of the search box; a cleared activity reference is ignored.
    public void hideKeyboard() {
        Object activity = activityRef.get();
        if (activity instanceof android.app.Activity) {
            View view = ((android.app.Activity) activity).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
