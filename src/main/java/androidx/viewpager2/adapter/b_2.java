package androidx.viewpager2.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import app.util.AppUtils;
import app.verses.DevotionalFragment2;
import app.verses.ReadingFragment;

import com.fennovo.assortedverses.activities.ShareActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Page-change callbacks of the app's pagers; kind picks the pager:
 * 2 (ShareActivity) shows the rotate button only on the page of the user's image;
 * 3 (DevotionalFragment2) remembers the page shown, which the fragment saves and reopens;
 * 4 (ReadingFragment) makes the page shown the current chapter: title "<book> : <chapter>" and
 * the latest reading (book:chapter:chapter count:colour), which the Bible books screen reopens.
 */
public final class b_2 extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object owner;

    public b_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 2: {
                // The rotate button serves only the user's own image, the page with id 0.
                ShareActivity activity = (ShareActivity) owner;
                FloatingActionButton rotateButton = activity.findViewById(R.id.fabRotate);
                if ((Integer) activity.backgroundIds.get(position) == 0) rotateButton.show();
                else rotateButton.hide();
                return;
            }
            case 3:
                ((DevotionalFragment2) owner).pageIndex = position;
                return;
            case 4: {
                ReadingFragment fragment = (ReadingFragment) owner;
                fragment.chapter = String.valueOf(position + 1);
                // The page may settle after the view is gone (back pressed during the scroll).
                if (fragment.getActivity() == null) {
                    return;
                }
                TextView title = fragment.requireActivity().findViewById(R.id.toolbar_title);
                title.setText(AppUtils.getBookName(fragment.book) + " : " + fragment.chapter);
                String latestReading = fragment.book + ":" + fragment.chapter + ":" + fragment.hymnal + ":" + fragment.verse;
                SharedPreferences.Editor editor = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.latestReading", Context.MODE_PRIVATE).edit();
                editor.putString("com.example.assortedverses.brazil.latestReading", latestReading);
                editor.apply();
                return;
            }
        }
    }
}
