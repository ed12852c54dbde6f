/*
 * Three-page adapter that maps positions 0 and 1 to TestamentsFragment instances built from
 * "Velho" and "Novo", and position 2 to a ProgressFragment.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.verses.TestamentsFragment;
import app.verses.ProgressFragment;

public final class OldNewPagerAdapter extends FragmentStateAdapter {

    public OldNewPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int getItemCount() {
        // This count must match the cases below; a position outside 0 to 2 falls to the default
        // branch.
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return TestamentsFragment.newInstance("Velho");
            case 1:
                return TestamentsFragment.newInstance("Novo");
            case 2:
                return new ProgressFragment();
            default:
                return null;
        }
    }

}
