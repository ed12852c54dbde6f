/*
 * Shows a horizontal ViewPager2 backed by ArgsPagerAdapter, opened at page chapter minus one, with
 * a fragment-scoped ReadingViewModel built from the hymnal number. Book, chapter, hymnal, verse
 * and the marked verse come from newInstance arguments or, after recreation, from the saved-state
 * bundle. That bundle also carries autoScroll, notes and selectedFlags. onCreateView applies a
 * pending verse mark to the view model, records the reading in shared preferences, sets theme and
 * screen mode, and builds the pager. When autoScroll is set, it also schedules a ReadingCallback.
 * The lifecycle methods tie the keep-screen-on flag to the resumed state.
 */
package app.verses;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;
import io.reactivex.disposables.CompositeDisposable;
import factories.ReadingViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.Disposable;
import pager.ArgsPagerAdapter;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import transformers.CustomPageTransformer;
import viewmodel.ReadingViewModel;

public class ReadingFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;
    public String book;
    public String chapter;
    public String hymnal;
    public String verse;
    public String fontSize;
    public ArrayList notes;
    /**
     * Verse to mark on entry; -1 means none. onCreateView applies it once and then sets it to -1,
     * so the -1 that gets saved keeps a recreated fragment from marking it again.
     */
    public int markedVerse;
    public boolean[] selectedFlags;
    /**
     * Holds the child fragment manager, assigned in onCreateView. setupAdapter reuses it, so
     * setupAdapter must not run before onCreateView.
     */
    public androidx.fragment.app.FragmentManager hostActivity;
    public boolean autoScroll;
    public boolean isDayTheme;
    public ArgsPagerAdapter pagerAdapter;
    public boolean started;
    public View rootView;
    public Toolbar toolbar;
    public ViewPager2 viewPager;
    public ReadingFragment self;
    public FragmentMenuCallback lifecycleCallback;
    public ReadingViewModel viewModel;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public ReadingFragment() {
    }

    /**
     * The keys must match those read in onCreate and written in onSaveInstanceState. chapter and
     * hymnal must hold integer text because onCreateView parses both; chapter "3", for example,
     * opens pager page 2. Pass -1 as param5 when no verse should be marked.
     */
    public static ReadingFragment newInstance(String param1, String param2, String param3, String param4, int param5) {
        ReadingFragment fragment = new ReadingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        args.putString("#000000", param4);
        args.putInt("versiculoMarcado", param5);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only saved state carries autoScroll, notes and selectedFlags. The argument path in
        // onCreate never supplies them.
        outState.putBoolean("param4", this.autoScroll);
        outState.putString("param1", this.book);
        outState.putString("param2", this.chapter);
        outState.putString("param3", this.hymnal);
        outState.putString("#000000", this.verse);
        outState.putInt("versiculoMarcado", this.markedVerse);
        outState.putBooleanArray("param6", this.selectedFlags);
        outState.putStringArrayList("param5", this.notes);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!this.started) {
            this.started = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    /**
     * Spans the whole text with colour rgb(0, 169, 220), bold style and a size of 27. The true
     * flag makes AbsoluteSizeSpan read that size as dip.
     */
    public SpannableString highlightTitle(String strText) {
        SpannableString titulo = new SpannableString(strText);

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(0, 169, 220));

        titulo.setSpan(fcs, 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titulo.setSpan(new StyleSpan(Typeface.BOLD), 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titulo.setSpan(new AbsoluteSizeSpan(27, true), 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titulo;
    }

    /**
     * Works like highlightTitle, but the caller chooses the colour span and the dip size. The
     * given span object itself is attached to the new string.
     */
    public SpannableString styleText(String strText, int fontSizeValue, ForegroundColorSpan ForegroundColorSpan) {
        SpannableString text = new SpannableString(strText);

        text.setSpan(ForegroundColorSpan, 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(fontSizeValue, true), 0, strText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Replaces the pager's adapter with one built from the current field values and reselects page
     * chapter - 1. It relies on hostActivity and viewPager, which onCreateView assigns.
     */
    public void setupAdapter() {
        pagerAdapter = new ArgsPagerAdapter(hostActivity, getLifecycle(), book, hymnal, notes, isDayTheme, fontSize);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(Integer.parseInt(chapter) - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority. On the argument path, notes and selectedFlags are set to
        // null and autoScroll keeps its default of false, so a fresh fragment starts without the
        // timed callback.
        if (savedInstanceState != null) {
            this.autoScroll = savedInstanceState.getBoolean("param4");
            this.book = savedInstanceState.getString("param1");
            this.chapter = savedInstanceState.getString("param2");
            this.hymnal = savedInstanceState.getString("param3");
            this.verse = savedInstanceState.getString("#000000");
            this.markedVerse = savedInstanceState.getInt("versiculoMarcado");
            this.notes = savedInstanceState.getStringArrayList("param5");
            this.selectedFlags = savedInstanceState.getBooleanArray("param6");
        } else if (getArguments() != null) {
            this.book = getArguments().getString("param1");
            this.chapter = getArguments().getString("param2");
            this.hymnal = getArguments().getString("param3");
            this.verse = getArguments().getString("#000000");
            this.markedVerse = getArguments().getInt("versiculoMarcado");
            this.notes = null;
            this.selectedFlags = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        this.rootView = inflater.inflate(R.layout.fragment_read, container, false);
        this.toolbar = rootView.findViewById(R.id.toolbar);

        this.self = ReadingFragment.this;
        // hymnal must parse as an integer. A ViewModelProvider scoped to this fragment returns the
        // ReadingViewModel it already holds, if it holds one, instead of asking the factory again.
        ReadingViewModelFactory factory = new ReadingViewModelFactory(((MainActivity) AppUtils.getActivityRef(this).get()).getApplication(), Integer.parseInt(hymnal));
        this.viewModel = (ReadingViewModel) new ViewModelProvider(this, factory).get(ReadingViewModel.class);
        // verseMarks is indexed by page, so chapter "3" uses entry 2. The marked verse goes in as
        // a key with a null value, and markedVerse is then reset so the mark is applied only once.
        if (this.markedVerse != -1) {
            ((TreeMap) viewModel.verseMarks.get(Integer.parseInt(chapter) - 1)).put(markedVerse, null);
            markedVerse = -1;
        }

        started = false;
        // Stored as book:chapter:hymnal:verse; for example "B", "3", "1" and "16" give "B:3:1:16".
        // A null field is written as the text "null". apply() commits the edit without waiting for
        // the disk write.
        String latestReading = book + ":" + chapter + ":" + hymnal + ":" + verse;
        SharedPreferences.Editor spEditor = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.latestReading", Context.MODE_PRIVATE).edit();
        spEditor.putString("com.example.assortedverses.brazil.latestReading", latestReading);
        spEditor.apply();


        // fontSize receives the Bible version setting, which ArgsPagerAdapter receives both here
        // and in setupAdapter.
        fontSize = AppUtils.getBibleVersion();

        switch (AppUtils.getScreenMode()) {
            case "off":
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case "on":
            default:
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }

        LinearLayout layout = rootView.findViewById(R.id.linearLayoutContent);
        if (AppUtils.getReadMode().equals("day")) {
            layout.setBackground(AppUtils.getThemeBackground(true));
            this.isDayTheme = true;
        } else {
            layout.setBackground(AppUtils.getThemeBackground(true));
            this.isDayTheme = false;
        }

        // A fresh fragment reaches this point with notes and selectedFlags null. They become an
        // empty list and a two-element array of false before the adapter receives notes.
        if (this.notes == null)
            this.notes = new ArrayList();

        if (this.selectedFlags == null)
            this.selectedFlags = new boolean[2];

        viewPager = rootView.findViewById(R.id.viewPagerRead);
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // The child fragment manager is kept so setupAdapter can build an equal adapter later.
        this.hostActivity = getChildFragmentManager();
        this.pagerAdapter = new ArgsPagerAdapter(this.hostActivity, getLifecycle(), book, hymnal, notes, isDayTheme, fontSize);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(this.pagerAdapter);
        // The page index is chapter minus one. setAdapter must come first so that page exists.
        viewPager.setCurrentItem(Integer.parseInt(chapter) - 1);
        viewPager.setPageTransformer(new CustomPageTransformer((Object) null));
        viewPager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.b_2(4, this));


        // Run the saved task once, 50 ms after the pager is set up
        if (this.autoScroll) {
            // The timer emits on the main thread, so ReadingCallback runs on the UI thread. Adding
            // its Disposable to disposables lets onDestroy cancel it if the fragment is destroyed
            // before the 50 ms pass.
            Completable timerObservable =
                    Completable.timer(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            Disposable timerObserver = timerObservable.subscribe(new ReadingCallback(this, 1));
            disposables.add(timerObserver);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        disposables.clear();

        // The activity may already be gone. In that case both the menu-provider removal and the
        // flag clearing are skipped.
        if (AppUtils.getActivityRef(this).get() != null) {
            ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(lifecycleCallback);
            ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppUtils.getActivityRef(this).get() == null) return;

        ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.getActivityRef(this).get() == null) return;

        // The screen mode is applied again after onPause cleared the flag. If the activity is
        // gone, both pause and resume return without changing anything.
        switch (AppUtils.getScreenMode()) {
            case "off":
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case "on":
            default:
                ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }

    }
}
