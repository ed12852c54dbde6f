/*
 * Lists the chapters of one book inside a ChaptersDialogFragment. setData must run first, because
 * labels exist only after it builds them from the chapter count. Rows mark read chapters, flag the
 * current chapter, can show checkboxes and bold the part that matches the filter text.
 * ChapterFilter narrows filteredChapters from allChapters and records filterText, which the next
 * bind uses for highlighting.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ChaptersDialogFragment;
import app.listeners.ViewClickListener;
import app.model.Chapter;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public final LayoutInflater inflater;
    /**
     * Held weakly; the constructor needs a live dialog to get the inflater's context, and binding
     * reads its chapterInput only when it is still present.
     */
    public final WeakReference<ChaptersDialogFragment> dialogRef;
    public final WeakReference<?> parentRef;
    public final boolean dayMode;
    public final String currentBook;
    public final String currentChapter;
    public final String highlightColor;
    public final String bookId;
    public final String title;

    /**
     * Must be non-null before any row binds, since binding scans it for read chapters.
     */
    public java.util.List readChapters;
    public String filterText;
    /**
     * The labels currently shown; ChapterFilter clears and refills this list in place, while
     * allChapters keeps the full set.
     */
    public ArrayList<String> filteredChapters;
    public ArrayList<String> allChapters;
    public boolean ignoreCheck;
    /**
     * One-shot flag: ChapterFilter consumes it to skip exactly one notifyDataSetChanged.
     */
    public boolean disableNotify = false;
    public boolean showCheckbox;
    public boolean selectable;
    public String chapterCount;

    /**
     * The parameter current becomes bookId, which binding compares with currentBook to decide
     * whether the current-chapter flag can apply.
     */
    public ChapterAdapter(WeakReference<?> parent, WeakReference<ChaptersDialogFragment> dialogRef, String current, String title, String currentBook, String currentChapter, boolean daymode, String color) {

        this.inflater = LayoutInflater.from(dialogRef.get().getContext());
        this.dialogRef = dialogRef;
        this.parentRef = parent;
        this.dayMode = daymode;
        this.chapterCount = null;
        this.bookId = current;
        this.title = title;
        this.currentBook = currentBook;
        this.currentChapter = currentChapter;
        this.highlightColor = color;
        this.showCheckbox = false;
        this.selectable = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.recycler_view_chapter_dialog_fragment, parent, false);
        return new ChapterViewHolder2(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChapterViewHolder2 viewHolder = (ChapterViewHolder2) holder;
        boolean isDay = dayMode;

        // --- Reset default UI state ---
        ImageView chapterRead = viewHolder.chapterRead;
        // Holders are recycled, so the read marker is hidden first and shown again only by the
        // read-chapters scan below.
        chapterRead.setVisibility(View.GONE);

        ImageView bookColor = viewHolder.bookColor;
        TextView bookName = viewHolder.bookName;

        int bookNameBg;
        if (isDay) {
            bookColor.setBackgroundColor(Color.WHITE);
            bookName.setTextColor(Color.BLACK);
            bookNameBg = Color.parseColor("#ededed");
            bookName.setBackgroundColor(Color.WHITE);
        } else {
            bookColor.setBackgroundColor(Color.parseColor("#3a3a3a"));
            bookName.setTextColor(Color.WHITE);
            bookNameBg = Color.parseColor("#808080");
            bookName.setBackgroundColor(Color.parseColor("#3a3a3a"));
        }

        AppCompatCheckBox chkEdit = viewHolder.checkBox;
        chkEdit.setBackgroundColor(bookNameBg);

        // --- Guard checks before data binding ---
        if (filteredChapters == null) { return; }
        if (dialogRef.get() != null && dialogRef.get().chapterInput != null) {
            String inputText = dialogRef.get().chapterInput.getText().toString().trim();
            // An empty input box clears the stored filter text, so an old highlight does not
            // persist after the user erases the text.
            if (inputText.length() == 0) { filterText = ""; }
        }

        // --- Bind chapter data ---
        int chapterNumber = Integer.parseInt(filteredChapters.get(position).split(" ")[1]);

        String chapterLabel = filteredChapters.get(position);
        if (filterText != null && !filterText.isEmpty()) {
            String normalizedChapterString = stripAccents(chapterLabel.toLowerCase());
            Objects.requireNonNull(normalizedChapterString);
            String normalizedFilterText = stripAccents(filterText.toLowerCase());
            Objects.requireNonNull(normalizedFilterText);
            // stripAccents swaps characters one for one, so indexes found in the normalized label
            // fit the original label the span is applied to.
            int start = normalizedChapterString.indexOf(normalizedFilterText);
            // For label "<chapter> 12" and filter "12", end is start plus 2, so exactly the two
            // digits get the bold colored span.
            int end = start + filterText.length();
            if (start != -1) {
                SpannableString spannable = new SpannableString(chapterLabel);
                ColorStateList colorStateList = new ColorStateList(
                                new int[][]{ new int[]{} }, new int[]{ Color.parseColor("#9E151F") } );
                spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.bookName.setText(spannable);
            } else {
                viewHolder.bookName.setText(chapterLabel);
            }
        } else { viewHolder.bookName.setText(chapterLabel); }

        // --- Highlight current chapter ---
        if (currentBook.equals(bookId) && chapterNumber == Integer.parseInt(currentChapter)) {
            bookColor.setVisibility(View.VISIBLE);

            int flagTint = isDay ? Color.BLACK : Color.WHITE;
            ImageViewCompat.setImageTintList(bookColor, ColorStateList.valueOf(flagTint));

            bookColor.setImageResource(R.drawable.flag);
        } else {
            bookColor.setVisibility(View.GONE);
            bookColor.setImageDrawable(null);
        }

        // --- Checkbox handling ---
        setCheckedSilently(false, chkEdit);
        if (showCheckbox) {
            chkEdit.setVisibility(View.VISIBLE);
        } else {
            chkEdit.setVisibility(View.GONE);
        }

        chkEdit.setOnCheckedChangeListener(new CheckChangeListener(this,chapterRead,chapterNumber,0));
        chkEdit.setOnClickListener(new ViewClickListener(1,this));
        //=========================================================================================

        // --- Check read chapters ---
        for (int i = 0; i < readChapters.size(); i++) {
            // A linear scan; the first entry with this chapter number shows the marker in
            // highlightColor and checks the box silently. highlightColor must be a color string
            // Color.parseColor accepts.
            Chapter result = (Chapter) readChapters.get(i);
            if (result.chapter == chapterNumber) {
                chapterRead.setVisibility(View.VISIBLE);
                chapterRead.setBackgroundColor(Color.parseColor(highlightColor));
                setCheckedSilently(true, chkEdit);
                break;
            }
        }

        // --- Click handlers ---
        bookColor.setOnClickListener(new CheckBoxClickListener(this,chkEdit,0));
        chapterRead.setOnClickListener(new CheckBoxClickListener(this,chkEdit,1));

        bookName.setOnClickListener(new ItemClickListener(this,chkEdit,chapterNumber,0));

        //=========================================================================================
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData has built the labels.
        return (filteredChapters != null) ? filteredChapters.size() : 0;
    }

    /**
     * Replaces each lowercase accented letter with the letter at the same index of the second
     * string, so "é" at index 6 becomes "e". Other characters pass unchanged, so the length never
     * changes. Callers lowercase first because only lowercase forms are listed, and null returns
     * null.
     */
    public String stripAccents(String text) {
        if (text == null) return null;
        StringBuilder finalString = new StringBuilder();
        String addString = "àèìòùáéíóúýâêîôûŷãõñäëïöüÿåçőű";
        String removeString = "aeiouaeiouyaeiouyaonaeiouyacou";

        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            int position = addString.indexOf(c);
            if (position > -1) {
                c = removeString.charAt(position);
            }
            finalString.append(c);
        }
        return finalString.toString();
    }

    public void setData(String chapterCount, java.util.List readChapters, boolean checkbox) {

        this.readChapters = readChapters;
        this.chapterCount = chapterCount;
        this.showCheckbox = checkbox;

        // chapterCount must parse as an integer; "3" builds "<chapter> 1" through "<chapter> 3". A
        // null count keeps the previous lists.
        if (chapterCount != null) {
            this.filteredChapters = new ArrayList<String>();
            for (int i = 0; i < Integer.parseInt(this.chapterCount); i++) {
                this.filteredChapters.add(MyApplication.v.getString(R.string.chapter) + " " + (i + 1));
            }
        }
        if (filteredChapters != null) {
            // A separate copy, so filtering can rewrite filteredChapters and still restore
            // everything from allChapters.
            allChapters = new ArrayList<String>(filteredChapters);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new filter on each call; its only state is the adapter reference.
        return new ChapterFilter(this);
    }

    /**
     * Calls setChecked, and sets ignoreCheck, only when the state actually changes, so the flag
     * marks a programmatic toggle; nothing here lowers it again.
     */
    public void setCheckedSilently(boolean newState, AppCompatCheckBox chkEdit) {
        if (newState && !chkEdit.isChecked()) {
            ignoreCheck = true;
            chkEdit.setChecked(true);
        } else if (!newState && chkEdit.isChecked()) {
            ignoreCheck = true;
            chkEdit.setChecked(false);
        }
    }
}
