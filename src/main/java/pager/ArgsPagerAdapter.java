/*
 * ViewPager2 adapter that builds one ChapterFragment per page and hands it the constructor values
 * plus its own one-based page number in an argument Bundle. The page count comes from parsing the
 * count string, and that same string is also passed to every page.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import app.verses.ChapterFragment;

public final class ArgsPagerAdapter extends FragmentStateAdapter {

    public final String name;
    public final String count;
    public final ArrayList items;
    public final boolean flag;
    public final String extra;

    public ArgsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, String name, String count, ArrayList items, boolean flag, String extra) {
        super(fragmentManager, lifecycle);
        this.name = name;
        this.count = count;
        this.items = items;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final int getItemCount() {
        // The count string must parse as an int, or Integer.parseInt throws NumberFormatException
        // each time the pager asks for its size.
        return Integer.parseInt(count);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Pages are numbered from one, so position 0 becomes "1" and position 4 becomes "5".
        String idx = String.valueOf(position + 1);
        Fragment fragment = new ChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", name);
        bundle.putString("param2", idx);
        bundle.putString("param3", count);
        bundle.putStringArrayList("param5", items);
        bundle.putBoolean("param7", flag);
        bundle.putString("param8", extra);
        fragment.setArguments(bundle);

        return fragment;
    }

}
