/*
 * One handler class serves several LyricsFragment callbacks. As an RxJava Function it yields a
 * tick counter, as a Consumer it syncs the seek bar with playback, and as an Action it sets up the
 * toolbar or shows the start page. As an option listener it applies screen and read-mode choices,
 * and as a fragment result listener it jumps to a chosen hymn. The type field picks the branch in
 * onOptionSelected and run; the other callbacks ignore it.
 */
package app.verses;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.ActionBar;

import java.util.Objects;

import app.dialog.OptionSelectListener;
import app.util.AppUtils;

public final class PlaybackHandler implements io.reactivex.functions.Action, io.reactivex.functions.Consumer, io.reactivex.functions.Function, OptionSelectListener, FragmentResultListener {
    /**
     * In onOptionSelected, 4 means keep-screen-on and anything else means read mode; in run, 0
     * means toolbar setup and anything else shows the start page.
     */
    public final int type;
    public final LyricsFragment fragment;

    public PlaybackHandler(LyricsFragment lyricsFragment, int i) {
        this.type = i;
        this.fragment = lyricsFragment;
    }

    /**
     * Ignores the emitted value and returns the shared counter before incrementing it; if the
     * counter holds 5, successive calls yield 5, 6, 7.
     */
    @Override
    public final Object apply(Object obj) {
        Long l = (Long) obj;
        return Long.valueOf(this.fragment.elapsedMillis.getAndIncrement());
    }

    /**
     * Does nothing unless a player exists and is playing, so a paused or released player leaves
     * the seek bar and timer text as they were.
     */
    @Override
    public final void accept(Object obj) {
        Long l = (Long) obj;
        LyricsFragment lyricsFragment = this.fragment;
        if (lyricsFragment.mediaPlayer == null || !lyricsFragment.mediaPlayer.isPlaying()) {
            return;
        }
        // The seek bar and the timer text both take the current position in milliseconds;
        // formatTime turns it into the displayed text.
        this.fragment.seekBar.setProgress(this.fragment.mediaPlayer.getCurrentPosition());
        this.fragment.txtCurrentTimer.setText(LyricsFragment.formatTime(this.fragment.mediaPlayer.getCurrentPosition()));
    }

    /**
     * Receives the chosen hymn number as a string under "numeroHino". Any exception, such as a
     * non-numeric value, silently stops the update, but startPage has already been stored by then.
     */
    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        LyricsFragment lyricsFragment = this.fragment;
        try {
            lyricsFragment.startPage = bundle.getString("numeroHino");
            ViewPager2 viewPager2 = lyricsFragment.mview.findViewById(R.id.viewPagerLyrics);
            // Hymn numbers start at 1 and pager items at 0, so "12" selects item 11.
            viewPager2.setCurrentItem(Integer.parseInt(lyricsFragment.startPage) - 1);
            ((TextView) ((MainActivity) AppUtils.getActivityRef(lyricsFragment).get()).findViewById(R.id.toolbar_title)).setText(AppUtils.getHymnBookName(lyricsFragment.fileName) + " : " + lyricsFragment.startPage);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onOptionSelected(Integer num) {
        LyricsFragment lyricsFragment = this.fragment;
        switch (this.type) {
            case 4: {
                // Keep-screen-on option
                int intValue = num.intValue();
                String str;
                // Only 1 turns keep-screen-on off; 0 and every other value turn it on.
                if (intValue != 0 && intValue == 1) {
                    ((MainActivity) AppUtils.getActivityRef(lyricsFragment).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    str = "off";
                } else {
                    ((MainActivity) AppUtils.getActivityRef(lyricsFragment).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    str = "on";
                }

                // The choice is saved as "on" or "off", with one string naming both the file and
                // the key.
                SharedPreferences.Editor edit = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.screenMode", 0).edit();
                edit.putString("com.example.assortedverses.brazil.screenMode", str);
                edit.apply();
                return;
            }
            default: {
                // Read mode option: 0 is day, anything else is night
                LinearLayout contentLayout = lyricsFragment.mview.findViewById(R.id.linearLayoutContent);
                String str;
                if (num.intValue() == 0) {
                    contentLayout.setBackground(AppUtils.getThemeBackground(true));
                    lyricsFragment.isDayMode = true;
                    str = "day";
                } else {
                    contentLayout.setBackground(AppUtils.getThemeBackground(true));
                    lyricsFragment.isDayMode = false;
                    str = "night";
                }
                // Storing, recolouring and recreating happen only when the mode actually changes;
                // picking the current mode just resets the background and isDayMode.
                if (!AppUtils.getReadMode().equals(str)) {
                    // apply updates the in-memory preferences at once, so reads after the recreate
                    // below already see the new mode.
                    SharedPreferences.Editor edit = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.readMode", 0).edit();
                    edit.putString("com.example.assortedverses.brazil.readMode", str);
                    edit.apply();
                    ((MainActivity) AppUtils.getActivityRef(lyricsFragment).get()).applyThemeColors();
                    lyricsFragment.showStartPage();
                    ((MainActivity) AppUtils.getActivityRef(lyricsFragment).get()).recreate();
                }
                return;
            }
        }
    }

    @Override
    public final void run() {
        // Any non-zero type only shows the start page; type 0 configures the action bar and
        // toolbar title.
        if (this.type != 0) {
            LyricsFragment lyricsFragment = this.fragment;
            lyricsFragment.showStartPage();
            return;
        }
        LyricsFragment lyricsFragment2 = this.fragment;
        // Without a support action bar, the whole toolbar setup is skipped.
        if (((MainActivity) AppUtils.getActivityRef(lyricsFragment2).get()).getSupportActionBar() != null) {
            ActionBar z = ((MainActivity) AppUtils.getActivityRef(lyricsFragment2).get()).getSupportActionBar();
            Objects.requireNonNull(z);
            z.setDisplayShowHomeEnabled(true);
            ActionBar z2 = ((MainActivity) AppUtils.getActivityRef(lyricsFragment2).get()).getSupportActionBar();
            Objects.requireNonNull(z2);
            z2.setDisplayHomeAsUpEnabled(true);
            ActionBar z3 = ((MainActivity) AppUtils.getActivityRef(lyricsFragment2).get()).getSupportActionBar();
            Objects.requireNonNull(z3);
            // An empty action bar title leaves the custom toolbar_title view as the only visible
            // title.
            z3.setTitle("");
            lyricsFragment2.toolbar.setBackgroundColor(0);
            TextView toolbarTitle = ((MainActivity) AppUtils.getActivityRef(lyricsFragment2).get()).findViewById(R.id.toolbar_title);
            toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_drop_down, 0);
            // The title joins the book name derived from fileName, " : " and the start page,
            // giving for page 3 a title ending in " : 3".
            toolbarTitle.setText(AppUtils.getHymnBookName(lyricsFragment2.fileName) + " : " + lyricsFragment2.startPage);
            toolbarTitle.setOnClickListener(new PlayButtonListener(lyricsFragment2, 2));
            // Stored on the fragment before being added to MainActivity, so the same instance is
            // reachable from there.
            lyricsFragment2.removeListener = new FragmentMenuCallback(6, lyricsFragment2);
            ((MainActivity) AppUtils.getActivityRef(lyricsFragment2).get()).addMenuProvider(lyricsFragment2.removeListener);
        }
    }
}
