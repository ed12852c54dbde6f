package com.fennovo.assortedverses.activities;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.core.view.GravityCompat;

import app.verses.AssortedVersesFragment;
import app.verses.BibleBooksFragment;
import app.verses.HymnBookFragment;
import app.verses.LyricsFragment;
import app.verses.ReadingFragment;

import com.fennovo.assortedverses.brazil.R;

/**
 * The back button of the main window (kind 1). An open drawer is closed first. A chapter goes back
 * to the Bible books, a hymn's lyrics to the hymn book, any other screen to Home, and Home closes
 * the app.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    public final int kind;

    public BackPressedCallback(MainActivity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.drawerLayout != null && activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (current instanceof ReadingFragment) {
            activity.replaceFragment(BibleBooksFragment.class);
        } else if (current instanceof LyricsFragment) {
            activity.replaceFragment(HymnBookFragment.class);
        } else if (current instanceof AssortedVersesFragment) {
            activity.finish();
        } else {
            activity.replaceFragment(AssortedVersesFragment.class);
        }
    }
}
