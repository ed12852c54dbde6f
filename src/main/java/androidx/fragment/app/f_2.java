package androidx.fragment.app;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.ArrayList;

import app.adapters.SongAdapter2;
import app.model.BookEntry;
import app.util.AppUtils;
import app.verses.ReadingFragment;
import app.verses.SongFragment;
import io.reactivex.functions.Action;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import androidx.appcompat.widget.PopupMenu;
import app.adapters.MarkerAdapter;
import app.adapters.PresentationAdapter;
import app.adapters.SearchResultsAdapter;
import app.model.Book;
import app.model.BookInfo;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.utils.MyApplication;
import models.Bookmark;

/**
 * Small app callbacks that share one class; kind picks the job and the types of owner and payload:
 * 2 (ShareActivity, Uri) retries loading the picked image once the pager has its size;
 * 7 (ReadingFragment, book name) takes the chapter chosen in the chapters dialog (result key
 * "keycapitulo", value "capitulo") and moves the reader to it;
 * 8 (SongFragment, hymn page list) hands the loaded page to the lyrics adapter;
 * 3 (PresentationAdapter, Book), 4 (MarkerAdapter, Bookmark) and 5 (SearchResultsAdapter, BookInfo)
 * answer the popup menu of a list row (ClickDispatcher).
 */
public final class f_2 implements Action, FragmentResultListener, PopupMenu.OnMenuItemClickListener {
    public final Object owner;
    public final int kind;
    public final Object payload;

    public f_2(Object owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((ShareActivity) owner).loadImageFromUri((Uri) payload);
                return;
            default: {
                // The list is the hymn page of HymnSearcher: the title first, the lines, and the
                // hymn number last. The adapter's navigation row and save button work on the
                // Hinos_Table entry of this hymn, "<file>:<number>".
                SongFragment fragment = (SongFragment) owner;
                ArrayList list = (ArrayList) payload;
                SongAdapter2 adapter = fragment.adapter;
                if (!list.isEmpty()) {
                    int number = Integer.parseInt(fragment.songNumber);
                    adapter.chapterState = new BookEntry(fragment.bookName + ":" + fragment.songNumber, number, number,
                            String.valueOf(list.get(0)), fragment.bookName, null);
                }
                adapter.items = list;
                adapter.notifyDataSetChanged();
                // The lyrics menu shares the lines of this page.
                fragment.songs = list;
                return;
            }
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        ReadingFragment fragment = (ReadingFragment) owner;
        String chapter = result.getString("capitulo");
        if (chapter == null) {
            return;
        }
        fragment.chapter = chapter;
        TextView title = fragment.requireActivity().findViewById(R.id.toolbar_title);
        title.setText(AppUtils.getBookName((String) payload) + " : " + chapter);
        fragment.viewPager.setCurrentItem(Integer.parseInt(chapter) - 1);
    }

    /**
     * Kinds 3 to 5: the row's verse is read ("read chapter", or "view" for the default bookmark)
     * in the reading screen at that verse, in the row's Bible version; "share" (3) opens the share
     * screen with it; "copy" puts the verse, its reference and the app link on the clipboard. The
     * menu's dismiss listener clears the adapter's open-menu flag.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (kind) {
            case 3: {
                PresentationAdapter adapter = (PresentationAdapter) owner;
                Book verse = (Book) payload;
                MainActivity activity = (MainActivity) adapter.contextRef.get();
                if (menuItem.getItemId() == R.id.popup_action_read_chapter) {
                    openChapter(activity, verse.bible, verse.book, verse.chapter, verse.verse);
                } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_share) {
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("livro", verse.book);
                    intent.putExtra("capitulo", String.valueOf(verse.chapter));
                    intent.putExtra("versiculo", String.valueOf(verse.verse));
                    intent.putExtra("texto", verse.text);
                    intent.putExtra("biblia", verse.bible);
                    activity.startActivity(intent);
                } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_copy) {
                    copyVerse(verse.text, verse.book, verse.chapter, verse.verse);
                }
                return true;
            }
            case 4: {
                MarkerAdapter adapter = (MarkerAdapter) owner;
                Bookmark bookmark = (Bookmark) payload;
                if (menuItem.getItemId() == R.id.popup_action_view_content) {
                    openChapter((MainActivity) adapter.activityRef.get(), bookmark.version, bookmark.book, bookmark.chapter, bookmark.verse);
                }
                return true;
            }
            default: {
                SearchResultsAdapter adapter = (SearchResultsAdapter) owner;
                BookInfo verse = (BookInfo) payload;
                if (menuItem.getItemId() == R.id.popup_action_read_chapter) {
                    openChapter((MainActivity) adapter.activity.get(), verse.version, verse.book, verse.chapter, verse.verse);
                } else if (menuItem.getItemId() == R.id.popup_action_chapter_verse_copy) {
                    copyVerse(verse.text, verse.book, verse.chapter, verse.verse);
                }
                return true;
            }
        }
    }

    // Shows the chapter in the reading screen, scrolled to the verse, after switching the version.
    private static void openChapter(MainActivity activity, String version, String book, int chapter, int verse) {
        AppUtils.setBibleVersion(version);
        ReadingFragment readingFragment = ReadingFragment.newInstance(book, String.valueOf(chapter),
                AppUtils.getChapterCount(book), AppUtils.getBookColor(book), verse);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContent, readingFragment);
        transaction.commit();
    }

    // Clipboard text: the verse, a blank line, "<book name> <chapter>:<verse>", a blank line, then
    // "app name - url" followed by the package name (the notes list copies the same way).
    private static void copyVerse(String text, String book, int chapter, int verse) {
        Context context = MyApplication.appContext;
        String ln = System.getProperty("line.separator");
        String reference = AppUtils.getBookName(book) + " " + chapter + ":" + verse;
        String link = context.getString(R.string.app_name) + " - " + context.getString(R.string.external_app_url)
                + context.getPackageName();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText(context.getString(R.string.app_name), text + ln + ln + reference + ln + ln + link));
    }
}
