/*
 * Click handler that collapses the host fragment's app bar and smooth-scrolls its list to the item
 * after the stored position, unless the clicked holder is the last item. Every action value,
 * including ones with no case of their own, runs the same steps. It reads items and hostRef from
 * the PresentationAdapter it is given, and casts what hostRef returns to AssortedVersesFragment.
 * Any exception along the way, such as a null from hostRef or a failed cast, is swallowed, so the
 * click simply does nothing.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.verses.AssortedVersesFragment;

public final class PageNavigationListener implements View.OnClickListener {
    public final PresentationAdapter fragment;
    /**
     * Captured at construction and used as the scroll base, while the guard reads the holder's
     * live binding position, so the two can differ once items move.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final int action;

    public PageNavigationListener(PresentationAdapter fragment, RecyclerView.ViewHolder holder, int position, int action) {
        this.action = action;
        this.fragment = fragment;
        this.holder = holder;
        this.position = position;
    }

    // Click listener for RecyclerView's items
    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                try {
                    // With 5 items, a holder bound at 3 passes (3 < 4) and scrolls to position +
                    // 1; a holder at 4 is last and nothing happens. The app bar is collapsed
                    // before the scroll starts.
                    if (holder.getBindingAdapterPosition() < fragment.items.size() - 1) {
                        ((AssortedVersesFragment) fragment.hostRef.get()).appBarLayout.setExpanded(false);
                        ((AssortedVersesFragment) fragment.hostRef.get()).recyclerView.smoothScrollToPosition(position + 1);
                    }
                } catch (Exception ignored) {
                }
            break;
            case 1:
                try {
                    // Same guard and scroll as action 0.
                    if (holder.getBindingAdapterPosition() < fragment.items.size() - 1) {
                        ((AssortedVersesFragment) fragment.hostRef.get()).appBarLayout.setExpanded(false);
                        ((AssortedVersesFragment) fragment.hostRef.get()).recyclerView.smoothScrollToPosition(position + 1);
                    }
                } catch (Exception ignored) {
                }
            break;
            case 2:
                try {
                    // Same guard and scroll as action 0.
                    if (holder.getBindingAdapterPosition() < fragment.items.size() - 1) {
                        ((AssortedVersesFragment) fragment.hostRef.get()).appBarLayout.setExpanded(false);
                        ((AssortedVersesFragment) fragment.hostRef.get()).recyclerView.smoothScrollToPosition(position + 1);
                    }
                } catch (Exception ignored) {
                }
            break;
            default:
                try {
                    // Same guard and scroll as action 0.
                    if (holder.getBindingAdapterPosition() < fragment.items.size() - 1) {
                        ((AssortedVersesFragment) fragment.hostRef.get()).appBarLayout.setExpanded(false);
                        ((AssortedVersesFragment) fragment.hostRef.get()).recyclerView.smoothScrollToPosition(position + 1);
                    }
                } catch (Exception ignored) {
                }

            break;
        }
    }
}
