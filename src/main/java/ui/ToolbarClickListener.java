package ui;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.fennovo.assortedverses.activities.MainActivity;

/**
 * Taps on the navigation icon of the screen's toolbar (kind 0): they open the drawer of the
 * activity.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ToolbarClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
