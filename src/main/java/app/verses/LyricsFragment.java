/*
 * Shows lyric pages in a horizontal ViewPager2 and, for one specific file, a small audio player
 * with play/pause, stop, a repeat switch, a seek bar and timers. Arguments packed by
 * applyArguments supply the file, source and start page. onCreateView builds the pager and player
 * and starts a one-second ticker, and all its subscriptions share the CompositeDisposable d.
 * startAudio resets the player UI and runs a background task whose result goes to a
 * DialogObserver; prepareAudio loads a source asynchronously, and MediaPreparedListener type 1
 * starts playback once it is ready. Lifecycle callbacks keep the window's keep-screen-on flag in
 * step with the screen-mode setting.
 */
package app.verses;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.navigation.NavigationView;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.dialog.CheckChangeHandler;
import app.dialog.DialogObserver;
import pager.CountPagerAdapter;
import app.paging.LyricsPageCallback;
import transformers.CustomPageTransformer;
import app.util.AppUtils;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LyricsFragment extends androidx.fragment.app.Fragment {
    public static final int NONE = 0;
    public String currentURI = null;
    public String fileName;
    /**
     * One-based page number held as text; Integer.parseInt throws NumberFormatException if it is
     * not numeric.
     */
    public String startPage;
    public String textColor;
    public String source;
    public ViewPager2 view_pager;
    public boolean isDayMode;
    public androidx.fragment.app.FragmentManager fm;
    public CountPagerAdapter pagerCountAdapter;
    /**
     * Reset in onCreateView and checked in onStart.
     */
    public boolean listenerSet;
    public Toolbar toolbar;
    public View mview;
    public LyricsFragment fragmentReference;
    public FragmentMenuCallback removeListener;
    /**
     * Survives recreation through the saved-state key param4; when true, onCreateView schedules
     * PlaybackHandler type 3 after 50 ms.
     */
    public boolean keepScreenOn;

    /**
     * Holds the ticker and delayed-timer subscriptions; clearing it in onDestroyView stops them
     * with the view, and a new view adds fresh ones.
     */
    public final CompositeDisposable d = new CompositeDisposable();
    public MediaPlayer mediaPlayer;
    public boolean isPlaying;
    public final AtomicLong elapsedMillis = new AtomicLong(0);
    public Button btnPlayPause;
    public Button btnStop;
    public TextView txtCurrentTimer;
    public TextView txtTotalTimer;
    public TextView txtTituloAudio;
    public SeekBar seekBar;
    public SwitchCompat switchCompat;

    public LyricsFragment() {
    }

    /**
     * Stores the four strings under the same keys onCreate reads back, so the two must change
     * together; it has to run before onCreate, which is where the values are read.
     */
    public static void applyArguments(androidx.fragment.app.Fragment fragment, String param1, String param2, String param3, String param4) {
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        args.putString("#000000", param4);
        fragment.setArguments(args);
    }

    /**
     * Formats milliseconds as zero-padded minutes and remaining seconds. For 125000 ms, minutes is
     * 2 and seconds is 125 - 120 = 5, giving 02:05. Minutes are not capped at 59, so 3600000 ms
     * gives 60:00.
     */
    public static String formatTime(int milliseconds) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keepScreenOn comes only from saved state, so on a first creation it stays false.
        if (savedInstanceState != null) {
            keepScreenOn = savedInstanceState.getBoolean("param4");
        }
        Bundle args = getArguments();
        // Without arguments, fileName and startPage stay null, and onCreateView then throws when
        // it parses startPage.
        if (args != null) {
            fileName = args.getString("param1");
            source = args.getString("param2");
            startPage = args.getString("param3");
            textColor = args.getString("#000000");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("param4", keepScreenOn);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mview = inflater.inflate(R.layout.fragment_lyrics, container, false);
        fragmentReference = this;
        listenerSet = false;
        ((NavigationView) ((MainActivity) AppUtils.getActivityRef(this).get()).findViewById(R.id.navigationView)).getMenu().getItem(9).setChecked(true);
        // Any mode other than "off", including an unknown value, keeps the screen on.
        switch (AppUtils.getScreenMode()) {
            case "on":
            default:
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case "off":
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout linearLayout = mview.findViewById(R.id.linearLayoutContent);
        toolbar = mview.findViewById(R.id.toolbar);

        if (AppUtils.getReadMode().equals("day")) {
            linearLayout.setBackground(AppUtils.getThemeBackground(true));
            isDayMode = true;
        } else {
            linearLayout.setBackground(AppUtils.getThemeBackground(true));
            isDayMode = false;
        }

        view_pager = mview.findViewById(R.id.viewPagerLyrics);
        view_pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        fm = getChildFragmentManager();
        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment.
        pagerCountAdapter = new CountPagerAdapter(fm, getLifecycle(), fileName, source);
        view_pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        view_pager.setAdapter(pagerCountAdapter);
        // Pager positions are zero-based, so start page "1" opens item 0.
        view_pager.setCurrentItem(Integer.parseInt(startPage) - 1);

        view_pager.setPageTransformer(new CustomPageTransformer((Object) null));
        view_pager.registerOnPageChangeCallback(new LyricsPageCallback(this, this));
        if (keepScreenOn) {
            // The timer fires on the main thread after 50 ms, so PlaybackHandler type 3 runs only
            // after this method has returned the view.
            Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            Disposable timerObserver = timer.subscribe(new PlaybackHandler(this, 3));
            d.add(timerObserver);
        }
        // The audio panel stays visible only for this one file and is hidden for every other file.
        if (!fileName.equals("harpaCrista.xml"))
            mview.findViewById(R.id.linearLayoutAudioView).setVisibility(View.GONE);

        isPlaying = false;
        btnPlayPause = mview.findViewById(R.id.btnPlayPause);
        btnStop = mview.findViewById(R.id.btnStop);
        switchCompat = mview.findViewById(R.id.switchRepeat);
        // Releases a player left over from an earlier view of this same instance before a new one
        // is created.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        txtCurrentTimer = mview.findViewById(R.id.txtCurrentTimeText);
        txtTotalTimer = mview.findViewById(R.id.txtTotalTimeText);
        txtTituloAudio = mview.findViewById(R.id.txtTituloAudio);
        seekBar = mview.findViewById(R.id.seekBar);
        txtTotalTimer.setText(MyApplication.appContext.getString(R.string.resetMediaTimer));
        txtCurrentTimer.setText(MyApplication.appContext.getString(R.string.resetMediaTimer));
        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
        // MediaPreparedListener type 1 starts playback and fills in the timers once prepareAsync
        // completes.
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(1, this));
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));

        btnPlayPause.setOnClickListener(new PlayButtonListener(this, 0));
        btnStop.setOnClickListener(new PlayButtonListener(this, 1));
        switchCompat.setOnCheckedChangeListener(new CheckChangeHandler(2, this));

        // Emits once per second
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(unit, "unit is null");
        // Both the delay and the period are one second. Each tick is mapped by PlaybackHandler
        // type 1, and the mapped value is consumed by PlaybackHandler type 2, all on the main
        // thread.
        Observable interval = Observable.interval(Math.max(0L, 1L), Math.max(0L, 1L), unit, scheduler);
        Observable ticks = interval.map(new PlaybackHandler(this, 1));
        Disposable tickObserver = ticks.subscribe(new PlaybackHandler(this, 2));
        d.add(tickObserver);
        return mview;
    }

    /**
     * Enables or disables play, stop and the repeat switch together, so stop and repeat cannot be
     * used while loading. color must be a string Color.parseColor accepts, such as #b57d04, or it
     * throws IllegalArgumentException.
     */
    public final void setPlayButton(CharSequence text, boolean enabled, String color) {
        btnPlayPause.setBackgroundColor(Color.parseColor(color));
        btnPlayPause.setText(text);
        btnPlayPause.setEnabled(enabled);
        btnStop.setEnabled(enabled);
        switchCompat.setEnabled(enabled);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The flag makes the drawer update happen once per created view rather than on every
        // start.
        if (!listenerSet) {
            listenerSet = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    @Override
    public final void onDestroyView() {
        d.clear();
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // The player is released here rather than in onDestroyView, so it outlives a view that is
        // destroyed and recreated; in that case onCreateView releases it before making a new one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        d.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(removeListener);
        ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AppUtils.getActivityRef(this).get() == null)
            return;
        ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppUtils.getActivityRef(this).get() == null)
            return;
        // Reapplies the screen-mode setting whose flag onPause cleared; only "off" leaves the flag
        // off.
        switch (AppUtils.getScreenMode()) {
            case "off":
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            default:
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Resets the seek bar, timers and title first, so a null nextSource just stops any playback
     * and leaves the player idle.
     */
    public final void startAudio(String nextSource) {
        isPlaying = false;
        seekBar.setMax(0);
        txtTotalTimer.setText(MyApplication.appContext.getString(R.string.resetMediaTimer));
        txtCurrentTimer.setText(MyApplication.appContext.getString(R.string.resetMediaTimer));
        txtTituloAudio.setText("");
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        if (nextSource != null) {
            // The button stays disabled in the loading state; MediaPreparedListener type 1 and the
            // failure path of prepareAudio are the shown places that enable it again.
            setPlayButton(MyApplication.appContext.getText(R.string.loading), false, "#b57d04");
            // The callable runs on the io scheduler, and DialogObserver type 2 receives its result
            // together with nextSource on the main thread.
            Single task = Single.fromCallable(new BackgroundTask(0)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            task.observeOn(scheduler).subscribe(new DialogObserver(this, nextSource, 2));
        }
    }

    /**
     * Order matters here. reset returns the player to idle so setDataSource is allowed, attributes
     * are set before preparing, and prepareAsync returns at once while the prepared listener runs
     * later.
     */
    public static void prepareAudio(LyricsFragment fragment, String nextSource) {
        try {
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(nextSource);
            // AudioAttributes does not exist before Lollipop, so the music stream type is used
            // there instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                );
            } else {
                fragment.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            fragment.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            fragment.currentURI = null;
            fragment.setPlayButton(MyApplication.appContext.getText(R.string.play), true, "#04b56e");
            Toast.makeText(MyApplication.appContext, Objects.requireNonNull(e.getMessage()).replace("https://audio-host.example/", "****"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies colour, a size in dip and bold over the four characters of the span text; 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not styled.
     */
    public final SpannableString createTitleSpan(String title, int size, ForegroundColorSpan colorSpan) {
        SpannableString sp = new SpannableString("AAaa");
        sp.setSpan(colorSpan, 0, 4, 33);
        sp.setSpan(new AbsoluteSizeSpan(size, true), 0, 4, 33);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length(), 33);
        return sp;
    }

    /**
     * Reattaching the adapter rebuilds the pages before jumping back to the start page, using the
     * same one-based to zero-based shift as onCreateView.
     */
    public final void showStartPage() {
        view_pager.setAdapter(pagerCountAdapter);
        view_pager.setCurrentItem(Integer.parseInt(startPage) - 1);
    }
}
