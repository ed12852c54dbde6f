package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.fennovo.assortedverses.brazil.R;

/**
 * Opens the popup menu of one verse row of a chapter. The row's Boolean tag tells whether the
 * verse is highlighted in this session, so only the matching highlight action is offered. The
 * adapter's m_chapterLoaded flag keeps a second popup from opening while one is shown; closing
 * the menu, with or without a choice, clears it again.
 */
public final class NoteClickListener implements View.OnClickListener, PopupMenu.OnDismissListener {
    public final VerseAdapter adapter;
    public final String verseText;
    public final String verseNumber;
    public final TextView numberView;
    public final TextView verseView;
    /**
     * The parallel versions' texts shown after the verse, or "" when there are none.
     */
    public final String suffix;

    public NoteClickListener(VerseAdapter adapter, String verseText, String verseNumber, TextView numberView, TextView verseView, String suffix) {
        this.adapter = adapter;
        this.verseText = verseText;
        this.verseNumber = verseNumber;
        this.numberView = numberView;
        this.verseView = verseView;
        this.suffix = suffix;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.m_chapterLoaded) return;
        adapter.m_chapterLoaded = true;

        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popup_chapter_fragment);
        boolean highlighted = (Boolean) view.getTag();
        popup.getMenu().findItem(R.id.popup_action_chapter_verse_set_highlight).setVisible(!highlighted);
        popup.getMenu().findItem(R.id.popup_action_chapter_verse_remove_highlight).setVisible(highlighted);
        // The menu listener gets this row's views and texts, so its actions restyle the same row.
        popup.setOnMenuItemClickListener(new VerseMenuListener(adapter, view, verseView, numberView, verseText, verseNumber, suffix, adapter.m_verses));
        popup.setOnDismissListener(this);
        popup.show();
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        adapter.m_chapterLoaded = false;
    }
}
