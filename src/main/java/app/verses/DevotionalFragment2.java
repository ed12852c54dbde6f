/*
 * Hosts a horizontal ViewPager2 whose pages come from a FlagPagerAdapter built on the child
 * fragment manager, and saves pageIndex across recreation. onCreate restores pageIndex from saved
 * state or arguments, and onCreateView builds the view and opens the pager at that index. onStart
 * reports the fragment to MainActivity's drawer once per created view. While the fragment is
 * resumed, the keep-screen-on window flag follows the screen-mode setting; pause and destroy clear
 * it.
 */
package app.verses;

import android.os.Bundle;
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

import app.util.AppUtils;
import io.reactivex.disposables.CompositeDisposable;
import pager.FlagPagerAdapter;

public class DevotionalFragment2 extends Fragment {
    public boolean isDayTheme;
    public boolean started;
    /**
     * Page the pager opens on. onCreate reads it under the key "param1", and onSaveInstanceState
     * writes it back under the same key.
     */
    public int pageIndex;
    public View rootView;
    public Toolbar toolbar;
    public FragmentMenuCallback callback;
    public ViewPager2 viewPager;
    public FlagPagerAdapter pagerAdapter;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public static final int DEFAULT_CODE = 0;


    public DevotionalFragment2() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.disposables.clear();
        // Uses the key onCreate checks first, so a recreated fragment returns to the saved index
        // rather than the one in its arguments.
        outState.putInt("param1", this.pageIndex);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onCreateView resets started to false, so the drawer update runs on the first onStart
        // after each new view, not on every start.
        if (!this.started) {
            this.started = true;
            ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments. With neither, pageIndex keeps its default of 0.
        if (savedInstanceState != null) {
            this.pageIndex = savedInstanceState.getInt("param1");
        } else if (getArguments() != null) {
            this.pageIndex = getArguments().getInt("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {

        this.rootView = inflater.inflate(R.layout.fragment_devotional, container, false);

        this.toolbar = this.rootView.findViewById(R.id.toolbar);

        this.started = false;

        // The "off" mode clears the keep-screen-on flag. "on" and any other value, including an
        // unexpected one, set it.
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
            this.isDayTheme = true;
            layout.setBackground(AppUtils.getThemeBackground(true));
        } else {
            this.isDayTheme = false;
            layout.setBackground(AppUtils.getThemeBackground(true));
        }

        this.viewPager = this.rootView.findViewById(R.id.viewPager);
        this.viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // The adapter takes the theme decided just above, so isDayTheme must be assigned before
        // this line.
        this.pagerAdapter = new FlagPagerAdapter(this.getChildFragmentManager(), this.getLifecycle(), isDayTheme);
        this.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Comes after setAdapter, since the pager has no items to select until an adapter is
        // attached.
        this.viewPager.setCurrentItem(this.pageIndex);
        this.viewPager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.b_2(3, this));
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag so it does not outlast this fragment, and removes the
        // menu provider held in callback from the activity.
        this.disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(this.callback);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity reference can yield null at this point. The flag is touched only when an
        // activity is present.
        if (AppUtils.getActivityRef(this).get() == null) return;

        ((MainActivity) AppUtils.getActivityRef(this).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen mode is applied again on each resume because onPause always clears the flag.
        // As a result the flag is set only while this fragment is resumed and the mode is not
        // "off".
        if (AppUtils.getActivityRef(this).get() == null) return;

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
