/*
 * Fixed two-page adapter whose pages are DevotionalFragment instances that differ only by their
 * position argument. Each page also receives the enabled flag, a null string list and the page
 * total of 2.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.verses.DevotionalFragment;

public final class FlagPagerAdapter extends FragmentStateAdapter {

    public final boolean enabled;

    public FlagPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, boolean enabled) {
        super(fragmentManager, lifecycle);
        this.enabled = enabled;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment = new DevotionalFragment();
        Bundle bundle = new Bundle();
        // The zero-based position is passed as an int, unlike the count-driven adapters, which
        // pass one-based strings.
        bundle.putInt("param1", position);
        bundle.putBoolean("param2", this.enabled);
        bundle.putStringArrayList("param3", null);
        bundle.putInt("param4", 2);
        fragment.setArguments(bundle);

        return fragment;
    }

}
