/*
 * Tracks whether the app bar has scrolled fully shut and switches the fragment's
 * R.id.menu_sortearVersiculo item and its appBarLayout to match. A fully collapsed bar shows the
 * item and makes the layout visible, and leaving that state hides both again. The collapsed flag
 * and the cached scroll range persist between callbacks.
 */
package app.verses;

import android.view.View;

import com.fennovo.assortedverses.brazil.R;
import com.google.android.material.appbar.AppBarLayout;

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;

public final class AppBarOffsetListener implements OnOffsetChangedListener {
    public final AssortedVersesFragment owner;
    public boolean isCollapsed;
    /**
     * -1 means "not read yet"; the total scroll range is read once on the first callback and
     * reused, so later layout changes to the range are not picked up.
     */
    public int lastScrollRange;

    public AppBarOffsetListener(AssortedVersesFragment fragment) {
        this.owner = fragment;
        this.isCollapsed = false;
        this.lastScrollRange = -1;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        if (this.lastScrollRange == -1) {
            this.lastScrollRange = appBar.getTotalScrollRange();
        }

        // verticalOffset is 0 when expanded and negative while collapsing; with a range of 200 an
        // offset of -200 gives 0, meaning fully collapsed.
        int totalOffset = this.lastScrollRange + verticalOffset;
        AssortedVersesFragment fragment = this.owner;

        if (totalOffset == 0) {
            this.isCollapsed = true;
            // Before the options menu exists only the flag changes, and the menu item and layout
            // are left as they are.
            if (fragment.menu != null) {
                fragment.menu.findItem(R.id.menu_sortearVersiculo).setVisible(true);
                fragment.appBarLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.isCollapsed) {
            this.isCollapsed = false;
            if (fragment.menu != null) {
                fragment.menu.findItem(R.id.menu_sortearVersiculo).setVisible(false);
                fragment.appBarLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
