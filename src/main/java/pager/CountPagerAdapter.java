/*
 * Pager adapter that creates one SongFragment per page, sized by parsing the count string. Each
 * page gets the tag, the total count and its own one-based page number as string arguments.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.verses.SongFragment;

public final class CountPagerAdapter extends FragmentStateAdapter {

    public final String tag;
    public final String count;

    public CountPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, String tag, String count) {
        super(fragmentManager, lifecycle);
        this.tag = tag;
        this.count = count;
    }

    @Override
    public final int getItemCount() {
        // A non-numeric count makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(count);
    }

    @Override
    public final Fragment createFragment(int position) {
        String idx = String.valueOf(position + 1);
        Fragment fragment = new SongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", tag);
        // Here the total sits under param2 and the page number under param3, the reverse of the
        // chapter adapter's layout.
        bundle.putString("param2", count);
        bundle.putString("param3", idx);
        fragment.setArguments(bundle);

        return fragment;
    }

}
