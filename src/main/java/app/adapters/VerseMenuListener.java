/*
 * Handles a verse's popup menu: removing or setting a highlight, opening the note dialog, opening
 * the marker dialog, sharing, and copying the highlighted verses to the clipboard. Highlight state
 * lives in two places that must agree: the item view's Boolean tag and the current chapter's
 * TreeMap of verse number to text in adapter.m_chapterNotes, indexed by chapter minus one. The
 * highlight branches restyle the number and verse views directly and rebuild the verse text with
 * any saved note and the search suffix. Every menu item, matched or not, ends by clearing
 * adapter.m_chapterLoaded and consuming the click.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import app.dialog.MarkerSetReferenceDialog;
import app.dialog.NoteDialog;
import app.model.BookInfo;
import app.util.AppUtils;

import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.gms.internal.measurement.m3_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class VerseMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final VerseAdapter host;
    public final View itemView;
    public final TextView contentView;
    public final TextView numberView;
    /**
     * Plain verse text. It is the base for every rebuilt verse text and the value stored in the
     * chapter map.
     */
    public final String text;
    public final String verse;
    /**
     * Suffix appended to the shown text whenever it is non-empty. It must not be null, because
     * equals is called on it.
     */
    public final String searchTerm;
    /**
     * BookInfo entries captured when the menu was built. The note-dialog branch loops over it
     * without a null check, so it must be non-null there.
     */
    public final List notes;

    public VerseMenuListener(VerseAdapter adapter, View view, TextView tvVerse, TextView tvNumber, String text, String verse, String searchTerm, List notes) {
        this.host = adapter;
        this.itemView = view;
        this.contentView = tvVerse;
        this.numberView = tvNumber;
        this.text = text;
        this.verse = verse;
        this.searchTerm = searchTerm;
        this.notes = notes;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        TextView tvVerse = contentView;
        TextView tvNumber = numberView;
        String text = this.text;
        VerseAdapter adapter = this.host;
        String verse = this.verse;
        String searchTerm = this.searchTerm;
        List notes = this.notes;
        // The item's tag tells whether the verse is currently highlighted
        if ((Boolean) itemView.getTag() && menuItem.getItemId() == R.id.popup_action_chapter_verse_remove_highlight) {
            // The verse background must be a ColorDrawable or the cast throws. A color of 0 means
            // the background is fully transparent.
            int backgroundColor = ((ColorDrawable) tvVerse.getBackground()).getColor();
            if (backgroundColor == 0) {
                boolean dayMode = adapter.m_darkTheme;
                // Text colors follow adapter.m_darkTheme: when it is true, the number gets the
                // accent color and the verse black, otherwise both turn white.
                if (dayMode) {
                    tvNumber.setTextColor(Color.parseColor("#9E151F"));
                    tvVerse.setTextColor(Color.parseColor("#000000"));
                } else {
                    tvVerse.setTextColor(Color.parseColor("#ffffff"));
                    tvNumber.setTextColor(Color.parseColor("#ffffff"));
                }

                tvNumber.setBackgroundColor(Color.TRANSPARENT);
                tvVerse.setTypeface(null, Typeface.NORMAL);
            } else {
                // On a colored background the number takes that same color, and the verse text is
                // rebuilt from adapter.m_verses so that any saved note stays visible.
                tvNumber.setBackgroundColor(backgroundColor);
                String note = null;
                List verseNotes = adapter.m_verses;
                if (verseNotes != null && verseNotes.size() > 0) {
                    for (int i = 0; i < adapter.m_verses.size(); i++) {
                        // Integer.parseInt(verse) needs a numeric verse string. The first matching
                        // entry ends the search, even when its note is null.
                        if (((BookInfo) adapter.m_verses.get(i)).verse == Integer.parseInt(verse)) {
                            if (((BookInfo) adapter.m_verses.get(i)).note != null) {
                                note = MyApplication.instance.getString(R.string.note) + " " + ((BookInfo) adapter.m_verses.get(i)).note;
                            }
                            break;
                        }
                    }
                }

                // The note keeps its own smaller, normal style inside the verse text.
                CharSequence shown = text;
                if (note != null) {
                    CharSequence builder2 = TextUtils.concat(text,
                            " ",
                            adapter.styleNote(note));
                    shown = builder2;
                }

                // The search suffix goes after the note, giving text, a space, the styled note,
                // then searchTerm.
                tvVerse.setText(!searchTerm.equals("") ? TextUtils.concat(shown, searchTerm) : shown);
            }


            // Chapter "3" maps to index 2. The loop removes the first entry with this verse
            // number, which in a TreeMap is the only one.
            Iterator iterator = ((TreeMap) adapter.m_chapterNotes.get(Integer.parseInt(adapter.m_chapter) - 1)).entrySet().iterator();
            while (iterator.hasNext()) {
                if (((Integer) ((Map.Entry) iterator.next()).getKey()).intValue() == Integer.parseInt(verse)) {
                    iterator.remove();
                    break;
                }
            }
            // The tag is cleared last, so the next click on this verse takes the set branch.
            itemView.setTag(Boolean.FALSE);
        } else if (!(Boolean) itemView.getTag() && menuItem.getItemId() == R.id.popup_action_chapter_verse_set_highlight) {
            ((TreeMap) adapter.m_chapterNotes.get(Integer.parseInt(adapter.m_chapter) - 1)).put(Integer.parseInt(verse), text);
            int backgroundColor = ((ColorDrawable) tvVerse.getBackground()).getColor();
            if (backgroundColor == 0) {
                tvNumber.setTextColor(Color.parseColor("#9E151F"));
                // blendARGB with 0.3 keeps 70% of the book color and mixes in 30% black, so a
                // channel value of 200 becomes 140.
                tvNumber.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor(AppUtils.getBookColor(adapter.m_bookName)), Color.BLACK, 0.3f));
                tvVerse.setTypeface(null, Typeface.BOLD);
            } else {
                // A colored background is darkened the same way for the number, and the verse text
                // is rebuilt with its note below.
                tvNumber.setBackgroundColor(ColorUtils.blendARGB(backgroundColor, Color.BLACK, 0.3f));
                String note = null;
                // This branch reads the notes captured at construction. The remove branch reads
                // adapter.m_verses instead.
                if (notes != null && notes.size() > 0) {
                    for (int i = 0; i < notes.size(); i++) {
                        if (((BookInfo) notes.get(i)).verse == Integer.parseInt(verse)) {
                            if (((BookInfo) notes.get(i)).note != null) {
                                note = MyApplication.instance.getString(R.string.note) + " " + ((BookInfo) notes.get(i)).note;
                            }
                            break;
                        }
                    }
                }

                CharSequence shown = text;
                if (note != null) {
                    CharSequence builder2 = TextUtils.concat(text,
                            " ",
                            adapter.styleNote(note));
                    shown = builder2;
                }

                tvVerse.setText(!searchTerm.equals("") ? TextUtils.concat(shown, searchTerm) : shown);
            }

            // Setting the tag marks the verse as highlighted, matching the map entry added above.
            itemView.setTag(Boolean.TRUE);
        } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_favorite) {
            // Opens the note dialog prefilled from the first saved entry for this verse, or with
            // the book color and no note when none exists.
            NoteDialog noteDialog = new NoteDialog();
            Bundle bundle = new Bundle();
            String colorOrigianl = AppUtils.getBookColor(adapter.m_bookName);
            int i;
            String nota = null;
            String colorOrigin = "";
            String folderName = null;
            boolean isSaved = false;

            // Verse numbers are compared as strings, so the int 5 matches the verse "5".
            for (i = 0; i < notes.size(); ++i) {
                if (String.valueOf(((BookInfo) notes.get(i)).verse).equals(verse)) {
                    isSaved = true;
                    colorOrigin = ((BookInfo) notes.get(i)).color;
                    nota = ((BookInfo) notes.get(i)).note;
                    folderName = ((BookInfo) notes.get(i)).folderName;
                    break;
                }
            }
            // A saved entry's color replaces the book color, so the dialog opens with its stored
            // color selected.
            if (isSaved) {
                colorOrigianl = colorOrigin;
            }
            bundle.putString("corSelecionada", colorOrigianl);
            bundle.putString("nota", nota);
            bundle.putBoolean("isSaved", isSaved);
            bundle.putString("livro", adapter.m_bookName);
            bundle.putString("capitulo", adapter.m_chapter);
            bundle.putString("versiculo", verse);
            bundle.putBoolean("dayMode", adapter.m_darkTheme);
            bundle.putString("nomePasta", folderName);
            noteDialog.setArguments(bundle);
            // m_context must still hold a FragmentActivity. requireNonNull throws before the dialog is shown
            // if it was cleared.
            FragmentActivity dialog = (FragmentActivity) adapter.m_context.get();
            Objects.requireNonNull(dialog);
            noteDialog.show(dialog.getSupportFragmentManager(), "FullScreenDialog");
            // The listener receives this row's views, text, search suffix, verse, saved flag and
            // notes so the row can be updated from the dialog's result.
            noteDialog.listener = new VerseHighlighter(adapter, tvVerse, tvNumber, itemView, text, searchTerm, verse, isSaved, notes);
        } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_markers) {
            // Opens the marker dialog for this verse with no marker name, along with the adapter's
            // bible data.
            MarkerSetReferenceDialog markerSetReferenceDialog = new MarkerSetReferenceDialog();
            Bundle bundle = new Bundle();
            bundle.putString("corSelecionada", AppUtils.getBookColor(adapter.m_bookName));
            bundle.putString("livro", adapter.m_bookName);
            bundle.putString("capitulo", adapter.m_chapter);
            bundle.putString("versiculo", verse);
            bundle.putBoolean("dayMode", adapter.m_darkTheme);
            bundle.putString("nomeMarcador", null);
            bundle.putString("bibliaXml", adapter.m_bible);
            markerSetReferenceDialog.setArguments(bundle);
            FragmentActivity dialog = (FragmentActivity) adapter.m_context.get();
            Objects.requireNonNull(dialog);
            markerSetReferenceDialog.show(dialog.getSupportFragmentManager(), "FullScreenDialog");
            markerSetReferenceDialog.loadingState = new m3_2(adapter, verse, 15);
        } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_share) {
            // Sharing hands the book, chapter, verse, plain text and current bible version to
            // ShareActivity. The text excludes the note and the search suffix.
            Context ctx = (Context) adapter.m_context.get();
            Intent intent = new Intent(ctx, ShareActivity.class);
            intent.putExtra("livro", adapter.m_bookName);
            intent.putExtra("capitulo", adapter.m_chapter);
            intent.putExtra("versiculo", verse);
            intent.putExtra("texto", text);
            intent.putExtra("biblia", AppUtils.getBibleVersion());
            FragmentActivity dialog = (FragmentActivity) adapter.m_context.get();
            Objects.requireNonNull(dialog);
            dialog.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_copy) {
            // Copies every selected verse, grouped by chapter, followed by the app link
            try {
                String nome;
                // The current verse is added if it is not already highlighted, so a copy always
                // includes it. Such an entry is removed again once the text is built.
                TreeMap map = (TreeMap) adapter.m_chapterNotes.get(Integer.parseInt(adapter.m_chapter) - 1);
                // The local map is the same object as the chapter entry, so removing through it
                // later undoes the temporary put.
                boolean added = false;
                if (!map.containsKey(Integer.parseInt(verse))) {
                    added = true;
                    ((TreeMap) adapter.m_chapterNotes.get(Integer.parseInt(adapter.m_chapter) - 1)).put(Integer.parseInt(verse), text);
                }
                StringBuilder sb = new StringBuilder("");
                String ln = System.getProperty("line.separator");
                int i = 0;
                // Each non-empty chapter map adds a block: its verses formatted by formatNotes, a
                // blank line, then the references for chapter i + 1. A blank line also separates
                // consecutive blocks.
                while (i < adapter.m_chapterNotes.size()) {
                    if (((TreeMap) adapter.m_chapterNotes.get(i)).size() != 0) {
                        if (sb.length() > 0) {
                            sb.append(ln);
                            sb.append(ln);
                        }
                        ArrayList verseNumbers = new ArrayList();
                        ArrayList<String> verseText = new ArrayList();
                        // A TreeMap iterates in ascending key order, so the numbers and texts
                        // reach the formatters sorted; highlighting verses 3 and 1 gives [1, 3].
                        Iterator entries = ((TreeMap) adapter.m_chapterNotes.get(i)).entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            verseNumbers.add((Integer) entry.getKey());
                            verseText.add((String) entry.getValue());
                        }
                        if (verseNumbers.size() > 0) {
                            String str = VerseAdapter.formatNotes(verseNumbers, verseText);

                            nome = adapter.formatReferences(verseNumbers, String.valueOf(i + 1));


                            sb.append(str);
                            sb.append(ln);
                            sb.append(ln);
                            sb.append(nome);

                        }
                    }

                    i += 1;
                }
                // The temporary entry is dropped only after the text is built, so the highlight
                // state stays as it was before the copy.
                if (added) {
                    map.remove(Integer.parseInt(verse));
                }
                // The clipboard text ends with a blank line, then the app name and the store link
                // built from the package name.
                nome = MyApplication.instance.getPackageName();
                String linkApp = MyApplication.instance.getString(R.string.app_name) + " - " + MyApplication.instance.getString(R.string.external_app_url) + nome;
                String nota = sb + ln + ln + linkApp;

                Context ctx = (FragmentActivity) adapter.m_context.get();
                Objects.requireNonNull(ctx);
                ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(MyApplication.instance.getString(R.string.app_name), nota);
                // The clip is labeled with the app name, and a short toast confirms the copy.
                clipboardManager.setPrimaryClip(clipData);
                String copyedStr = MyApplication.instance.getString(R.string.copyed);
                Toast.makeText(MyApplication.instance, copyedStr, Toast.LENGTH_SHORT).show();
            } catch (Exception _ex) {
            }
        }
        // Every path clears m_chapterLoaded, and returning true tells PopupMenu that the item was
        // handled.
        adapter.m_chapterLoaded = false;
        return true;

    }


}
