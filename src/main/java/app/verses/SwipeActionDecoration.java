/*
 * Paints a coloured background behind a list row while it is being swiped, and passes a finished
 * swipe on for handling, for several list screens that share this one ItemTouchHelper callback.
 * The constructor passes 0 as the drag directions, so rows can only be swiped in the directions
 * the caller gives. The screen number picks both the fragment class whose Paint is used and the
 * per-screen rules: which directions get a background, and which rows are held in place or not
 * drawn. onChildDraw draws the rectangle first and then calls the superclass, which moves the row
 * by dX over it. onSwiped hands the row and direction to a DispatchTask of kind 7. The fragment
 * passed in must match the screen number, or the casts throw ClassCastException.
 */
package app.verses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BookViewHolder2;
import app.adapters.FolderViewHolder;
import app.adapters.MarkerViewHolder;
import app.adapters.VersionViewHolder;
import app.adapters.VideoViewHolder;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.dispatch.DispatchTask;

public final class SwipeActionDecoration extends ItemTouchHelper.SimpleCallback {
    /**
     * Selects the onChildDraw branch: 0 AssortedVersesFragment, 1 FolderFragment, 2
     * HymnBookFragment, 3 MarkerFragment, 4 NotesAndFavoritesFragment, 5 SavedHymnsFragment, 6
     * TextSwipeFragment, and any other value, negative ones included, TitlesFragment.
     */
    public final int screen;
    /**
     * Owns the Paint that is reused for every frame, so each branch sets its colour just before
     * drawing with it.
     */
    public final androidx.fragment.app.Fragment fragment;

    public SwipeActionDecoration(androidx.fragment.app.Fragment fragment, int swipeDirs, int i) {
        // A drag direction of 0 means only swipes are tracked; swipeDirs decides which of left and
        // right are allowed.
        super(0, swipeDirs);
        this.screen = i;
        this.fragment = fragment;
    }

    // Paints the swipe background: green while swiping right, red while swiping left.
    @Override // m1.x_2
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int i = this.screen;
        androidx.fragment.app.Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // On screen 0, any row of another type returns without calling super, so it gets
                // no background and the default drawing does not move it.
                if ((viewHolder instanceof VersionViewHolder) || (viewHolder instanceof BookViewHolder2) || (viewHolder instanceof VideoViewHolder)) {
                    RectF rectF = null;
                    if (viewHolder instanceof VersionViewHolder) {
                        VersionViewHolder versionViewHolder = (VersionViewHolder) viewHolder;
                        // 1 is ItemTouchHelper.ACTION_STATE_SWIPE; in other states only the
                        // superclass drawing runs.
                        if (actionState == 1) {
                            View view = viewHolder.itemView;
                            view.getBottom();
                            view.getTop();
                            if (dX > 0.0f) {
                                ((AssortedVersesFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                                // A right swipe fills the whole row's bounds, and the row moved by
                                // super then covers part of it.
                                rectF = new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                            } else {
                                ((AssortedVersesFragment) fragment).paint.setColor(Color.parseColor("#66D32F2F"));
                                // A left swipe has a negative dX, so the rectangle covers only the
                                // strip that has been revealed. Example: right 1080 and dX -300
                                // give a rectangle from 780 to 1080.
                                rectF = new RectF(view.getRight() + dX, view.getTop(), view.getRight(), view.getBottom());
                            }
                            c.drawRect(rectF, ((AssortedVersesFragment) fragment).paint);
                        }
                    } else if (viewHolder instanceof VideoViewHolder) {
                        // Video rows whose item type is -1 return before super, so they show no
                        // background and are not moved.
                        if (((VideoViewHolder) viewHolder).item.type == -1) {
                            return;
                        }
                        if (actionState == 1) {
                            View view2 = viewHolder.itemView;
                            view2.getBottom();
                            view2.getTop();
                            if (dX > 0.0f) {
                                // Right swipes on video rows return before super, so only a left
                                // swipe moves these rows and paints red. A dX of exactly 0 takes
                                // the red path with a zero-width rectangle.
                                return;
                            }
                            ((AssortedVersesFragment) fragment).paint.setColor(Color.parseColor("#66D32F2F"));
                            RectF rectF2 = new RectF(view2.getRight() + dX, view2.getTop(), view2.getRight(), view2.getBottom());
                            c.drawRect(rectF2, ((AssortedVersesFragment) fragment).paint);
                        }
                    } else if (viewHolder instanceof BookViewHolder2) {
                        BookViewHolder2 bookViewHolder2 = (BookViewHolder2) viewHolder;
                        if (actionState == 1) {
                            View view3 = viewHolder.itemView;
                            view3.getBottom();
                            view3.getTop();
                            // Book rows follow the same rule: a right swipe is neither painted nor
                            // moved.
                            if (dX > 0.0f) {
                                return;
                            }
                            ((AssortedVersesFragment) fragment).paint.setColor(Color.parseColor("#66D32F2F"));
                            RectF rectF3 = new RectF(view3.getRight() + dX, view3.getTop(), view3.getRight(), view3.getBottom());
                            c.drawRect(rectF3, ((AssortedVersesFragment) fragment).paint);
                        }
                    }
                    // Reached after any of the three row branches that did not return early,
                    // including rows not in the swipe state.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }
                return;
            case 1:
                // The cast assumes screen 1 only ever holds FolderViewHolder rows.
                FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
                if (actionState == 1) {
                    View view4 = viewHolder.itemView;
                    view4.getBottom();
                    view4.getTop();
                    if (dX > 0.0f) {
                        ((FolderFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF4 = new RectF(view4.getLeft(), view4.getTop(), view4.getRight(), view4.getBottom());
                        c.drawRect(rectF4, ((FolderFragment) fragment).paint);
                    } else {
                        // Folders of type "system" or "all" are drawn with dX 0 during a left
                        // swipe, so the row stays where it is and no red is painted.
                        if (folderViewHolder.folder.type.equals("system") || folderViewHolder.folder.type.equals("all")) {
                            super.onChildDraw(c, recyclerView, viewHolder, 0.0f, dY, actionState, isCurrentlyActive);
                            return;
                        }
                        ((FolderFragment) fragment).paint.setColor(Color.parseColor("#66D32F2F"));
                        RectF rectF5 = new RectF(view4.getRight() + dX, view4.getTop(), view4.getRight(), view4.getBottom());
                        c.drawRect(rectF5, ((FolderFragment) fragment).paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            // Screen 2 paints only right swipes; a left swipe still moves the row but reveals no
            // colour.
            case 2:
                if (actionState == 1) {
                    View view5 = viewHolder.itemView;
                    view5.getBottom();
                    view5.getTop();
                    if (dX > 0.0f) {
                        ((HymnBookFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF6 = new RectF(view5.getLeft(), view5.getTop(), view5.getRight(), view5.getBottom());
                        c.drawRect(rectF6, ((HymnBookFragment) fragment).paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            case 3:
                // The cast assumes screen 3 only ever holds MarkerViewHolder rows.
                MarkerViewHolder markerViewHolder = (MarkerViewHolder) viewHolder;
                if (actionState == 1) {
                    View view6 = viewHolder.itemView;
                    view6.getBottom();
                    view6.getTop();
                    if (dX > 0.0f) {
                        ((MarkerFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF7 = new RectF(view6.getLeft(), view6.getTop(), view6.getRight(), view6.getBottom());
                        c.drawRect(rectF7, ((MarkerFragment) fragment).paint);
                    } else {
                        // Only the "system" marker type is pinned on a left swipe; other markers
                        // get the red strip.
                        if (markerViewHolder.marker.type.equals("system")) {
                            super.onChildDraw(c, recyclerView, viewHolder, 0.0f, dY, actionState, isCurrentlyActive);
                            return;
                        }
                        ((MarkerFragment) fragment).paint.setColor(Color.parseColor("#66D32F2F"));
                        RectF rectF8 = new RectF(view6.getRight() + dX, view6.getTop(), view6.getRight(), view6.getBottom());
                        c.drawRect(rectF8, ((MarkerFragment) fragment).paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            case 4:
                if (actionState == 1) {
                    View view7 = viewHolder.itemView;
                    view7.getBottom();
                    view7.getTop();
                    if (dX > 0.0f) {
                        ((NotesAndFavoritesFragment) fragment).highlightPaint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF9 = new RectF(view7.getLeft(), view7.getTop(), view7.getRight(), view7.getBottom());
                        c.drawRect(rectF9, ((NotesAndFavoritesFragment) fragment).highlightPaint);
                    } else {
                        ((NotesAndFavoritesFragment) fragment).highlightPaint.setColor(Color.parseColor("#66D32F2F"));
                        RectF rectF10 = new RectF(view7.getRight() + dX, view7.getTop(), view7.getRight(), view7.getBottom());
                        c.drawRect(rectF10, ((NotesAndFavoritesFragment) fragment).highlightPaint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            case 5:
                if (actionState == 1) {
                    View view8 = viewHolder.itemView;
                    view8.getBottom();
                    view8.getTop();
                    if (dX > 0.0f) {
                        ((SavedHymnsFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF11 = new RectF(view8.getLeft(), view8.getTop(), view8.getRight(), view8.getBottom());
                        c.drawRect(rectF11, ((SavedHymnsFragment) fragment).paint);
                    } else {
                        ((SavedHymnsFragment) fragment).paint.setColor(Color.parseColor("#66D32F2F"));
                        RectF rectF12 = new RectF(view8.getRight() + dX, view8.getTop(), view8.getRight(), view8.getBottom());
                        c.drawRect(rectF12, ((SavedHymnsFragment) fragment).paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            // Screen 6, like screen 2 and the default, colours only right swipes.
            case 6:
                if (actionState == 1) {
                    View view9 = viewHolder.itemView;
                    view9.getBottom();
                    view9.getTop();
                    if (dX > 0.0f) {
                        ((TextSwipeFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF13 = new RectF(view9.getLeft(), view9.getTop(), view9.getRight(), view9.getBottom());
                        c.drawRect(rectF13, ((TextSwipeFragment) fragment).paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            // Every screen value that no case matches ends here, so the fragment must then be a
            // TitlesFragment.
            default:
                if (actionState == 1) {
                    View view10 = viewHolder.itemView;
                    view10.getBottom();
                    view10.getTop();
                    if (dX > 0.0f) {
                        ((TitlesFragment) fragment).paint.setColor(Color.parseColor("#66388E3C"));
                        RectF rectF14 = new RectF(view10.getLeft(), view10.getTop(), view10.getRight(), view10.getBottom());
                        c.drawRect(rectF14, ((TitlesFragment) fragment).paint);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
        }
    }

    // Rows are not dragged, only swiped.
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move; with drag directions of 0, a drag is never started
        // anyway.
        return false;
    }

    // The swipe actions of every screen are in DispatchTask kind 7: the direction (ItemTouchHelper
    // LEFT 4 or RIGHT 8) and screen pick the action for the swiped row.
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // run() is called directly, so the swipe is handled on the thread that delivered onSwiped.
        // The task gets this callback, which holds the screen and the fragment.
        new DispatchTask(this, direction, viewHolder, 7).run();
    }
}
