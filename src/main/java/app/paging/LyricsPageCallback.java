package app.paging;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import app.util.AppUtils;
import app.verses.LyricsFragment;

/**
 * Follows the page shown by LyricsFragment's pager: one page per hymn, page index 0 being hymn 1.
 * The hymn number becomes the fragment's startPage, which the audio player, the hymn list and the
 * share menu read, and the toolbar title shows "<hymnal> : <number>".
 */
public final class LyricsPageCallback extends ViewPager2.OnPageChangeCallback {
    public final LyricsFragment fragment;
    public final LyricsFragment host;

    /**
     * fragment owns the pager; host is the fragment whose activity shows the title (the same
     * fragment at the only call site).
     */
    public LyricsPageCallback(LyricsFragment fragment, LyricsFragment host) {
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.startPage = String.valueOf(position + 1);
        MainActivity activity = (MainActivity) AppUtils.getActivityRef(host).get();
        if (activity != null) {
            TextView title = activity.findViewById(R.id.toolbar_title);
            if (title != null) {
                title.setText(AppUtils.getHymnBookName(fragment.fileName) + " : " + fragment.startPage);
            }
        }
    }
}
