/*
 * Lists song entries in a dialog's RecyclerView as "number - title" rows with search highlighting.
 * The entry whose index equals chapterNumber gets a flag, entries in selectedVerses get a mark and
 * a checked box, and the checkbox column shows only while allChecked is set. setData fills verses
 * and the full copy filteredVerses, and SongFilter rewrites verses and query from that copy.
 * updateCheckBox raises suppressCheckUpdate before each change it makes, for listeners that read
 * the flag.
 */
package app.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SongsDialogFragment;
import app.listeners.ViewClickListener;
import app.model.BookEntry;

import com.fennovo.assortedverses.brazil.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SongAdapter extends RecyclerView.Adapter implements Filterable {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<SongsDialogFragment> fragmentRef;
    public final LayoutInflater inflater;
    public final boolean darkMode;
    /**
     * Set by outside code to make SongFilter skip one notifyDataSetChanged; the filter clears it
     * after every publish, used or not.
     */
    public boolean ignoreNextPublish = false;
    public boolean showFlags;
    /**
     * Raised by updateCheckBox just before a programmatic setChecked; nothing in this class lowers
     * it.
     */
    public boolean suppressCheckUpdate;
    public String query;
    /**
     * Displayed list, rewritten in place by SongFilter, so setData must have run first.
     */
    public List<BookEntry> verses;
    /**
     * Full copy made in setData; every filter pass starts from it.
     */
    public ArrayList<BookEntry> filteredVerses;
    /**
     * Neither copied nor null-checked, and onBindViewHolder loops over it, so setData must receive
     * a non-null list.
     */
    public List<BookEntry> selectedVerses;
    public int chapterNumber;
    public final String highlightColor;

    public boolean allChecked;

    public SongAdapter(WeakReference<Activity> activity, WeakReference<SongsDialogFragment> fragmentRef, int chapterNr,
                boolean darkMode) {
        // The context comes from the dialog fragment, so fragmentRef must still hold a live
        // fragment when the adapter is built.
        var context = ((SongsDialogFragment) fragmentRef.get()).getContext();
        this.inflater = LayoutInflater.from(context);
        this.fragmentRef = fragmentRef;
        this.activityRef = activity;
        this.darkMode = darkMode;
        this.verses = null;
        this.chapterNumber = chapterNr;
        this.highlightColor = "#9E151F";
        this.allChecked = false;
        this.showFlags = true;
    }

    @Override
    public int getItemCount() {
        return verses != null ? verses.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        final var holder = (SongDialogViewHolder) viewHolder;
        final var checkImageView = holder.chapterReadImage;
        // Hidden at the start of every bind, so a recycled row shows the read mark only if the
        // selection loop below finds a match.
        checkImageView.setVisibility(View.GONE);
        final var imgBookColor = holder.bookColorImage;
        final var txtBookName = holder.bookNameView;
        String boxColor;

        if (darkMode) {
            imgBookColor.setBackgroundColor(Color.WHITE);
            txtBookName.setTextColor(Color.BLACK);
            txtBookName.setBackgroundColor(Color.WHITE);
            boxColor = "#ededed";
        } else {
            imgBookColor.setBackgroundColor(Color.parseColor("#3a3a3a"));
            txtBookName.setTextColor(Color.WHITE);
            txtBookName.setBackgroundColor(Color.parseColor("#3a3a3a"));
            boxColor = "#808080";
        }
        holder.checkBox.setBackgroundColor(Color.parseColor(boxColor));

        if (verses != null) {
            if(fragmentRef.get() != null) {
                if (((SongsDialogFragment) fragmentRef.get()).searchField != null) {
                    // An emptied search field clears query even before a filter result arrives,
                    // which removes the highlights.
                    if (((SongsDialogFragment) fragmentRef.get()).searchField.getText().toString().trim().length() == 0) {
                        query = "";
                    }
                }
            }

            // Row text is "number - title", such as "12 - Title"; the highlight and the selection
            // check below both use this exact string.
            var finalString = verses.get(pos).number + " - " + verses.get(pos).title;
            if (query != null && (! query.isEmpty())) {
                var text = removeAccents(finalString.toLowerCase());
                Objects.requireNonNull(text);
                var pattern = removeAccents(query.toLowerCase());
                Objects.requireNonNull(pattern);
                // Accent removal keeps the length, so offsets in the stripped lowercase text fit
                // finalString; query "12" on "12 - Title" styles chars 0 to 2, the number.
                var start = text.indexOf(pattern);
                var end = start + query.length();

                if (start != -1) {
                    var spanTxt = new SpannableString(finalString);
                    var myOwnTypeface = new TextAppearanceSpan(null,
                            Typeface.BOLD, -1,
                            new ColorStateList(new int[][]{new int[]{}},
                                    new int[]{Color.parseColor(highlightColor)}
                            ), null);
                    spanTxt.setSpan(myOwnTypeface, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtBookName.setText(spanTxt);
                } else
                    txtBookName.setText(finalString);
            } else
                txtBookName.setText(finalString);

            // The flag marks the entry whose index equals chapterNumber.
            if (verses.get(pos).index == chapterNumber) {
                // The flag tint follows dark mode so it contrasts with the background set above.
                imgBookColor.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(imgBookColor,
                        ColorStateList.valueOf(darkMode ? Color.BLACK : Color.WHITE));
                imgBookColor.setImageResource(R.drawable.flag);
            } else {
                // Other rows clear the drawable, so a recycled row does not keep the flag.
                imgBookColor.setVisibility(View.GONE);
                imgBookColor.setImageDrawable(null);
            }

            final var myCheckBox = holder.checkBox;

            // Resets the box before the new listener is attached, so an uncheck, if one happens,
            // reaches the listener left from this holder's previous bind, with suppressCheckUpdate
            // raised.
            updateCheckBox(false, myCheckBox);

            if (allChecked) {
                myCheckBox.setVisibility(View.VISIBLE);
            } else
                myCheckBox.setVisibility(View.GONE);

            // New listeners are made on every bind, so each one captures the current pos.
            CheckChangeListener checkChangeListener = new CheckChangeListener(this, checkImageView, pos, 1);
            myCheckBox.setOnCheckedChangeListener(checkChangeListener);
            myCheckBox.setOnClickListener(new ViewClickListener(2, this));

            // Matches by the "number - title" string rather than by id, so any selected entry with
            // the same number and title marks this row; only the first match matters.
            for (int x = 0; x < selectedVerses.size(); x++) {
                String chapterName = selectedVerses.get(x).number +
                        " - " + selectedVerses.get(x).title;
                if (chapterName.equals(finalString)) {
                    checkImageView.setVisibility(View.VISIBLE);
                    checkImageView.setBackgroundColor(Color.parseColor(highlightColor));
                    // This check comes after the new listener is attached, so that listener
                    // receives the change with suppressCheckUpdate raised.
                    updateCheckBox(true, myCheckBox);
                    break;
                }
            }

            // All three views get listeners holding this row's checkbox, so a tap on the flag, the
            // read mark or the title acts on the same box.
            imgBookColor.setOnClickListener(new CheckClickListener(this, myCheckBox, 0));
            checkImageView.setOnClickListener(new CheckClickListener(this, myCheckBox, 1));
            txtBookName.setOnClickListener(new ItemClickListener(this, myCheckBox, pos, 2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final var itemView = inflater.
                inflate(R.layout.recycler_view_song_dialog_fragment, parent, false);
        return new SongDialogViewHolder(itemView);
    }

    @Override
    public Filter getFilter() {
        return new SongFilter(this);
    }

    /**
     * Same char-for-char replacement as HymnAdapter.removeAccents; the output length always equals
     * the input length, which the highlight offsets rely on.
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
     * Replaces the data, and chapters must be non-null because it is copied directly. verses and
     * filteredVerses are separate copies, so filtering verses leaves the full list intact.
     */
    public void setData(int chapterNr, List<BookEntry> chapters, List<BookEntry> chapterRead,
                 boolean isChecked) {
        this.verses = new ArrayList<>(chapters);
        this.chapterNumber = chapterNr;
        this.selectedVerses = chapterRead;
        this.allChecked = isChecked;

        this.filteredVerses = new ArrayList<>(this.verses);

        notifyDataSetChanged();
    }

    /**
     * Changes the box only when its state differs, raising suppressCheckUpdate first; setChecked
     * with an unchanged state fires no listener, so the flag is raised only when a callback will
     * follow.
     */
    public void updateCheckBox(boolean read, AppCompatCheckBox checkbox) {
        if (read) {
            if (!checkbox.isChecked()) {
                suppressCheckUpdate = true;
                checkbox.setChecked(true);
            }
        } else {
            if (checkbox.isChecked()) {
                suppressCheckUpdate = true;
                checkbox.setChecked(false);
            }
        }
    }

}
