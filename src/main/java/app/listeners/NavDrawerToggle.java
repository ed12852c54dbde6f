/*
 * Keeps the toolbar's arrow drawable in step with the drawer. Slide events move its progress
 * between 0 and 1, and the fully open and closed events pin it to the ends and swap the button's
 * accessibility description. The constructor wraps the toolbar in a ToolbarDelegate, routes
 * navigation clicks to a DelegateClickListener holding this toggle, and builds the ArrowDrawable
 * from the delegate's themed context.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import appcore.DelegateClickListener;
import appcore.NavigationDelegate;
import appcore.ToolbarDelegate;

import drawables.ArrowDrawable;

import drawer.DrawerEventListener;

public final class NavDrawerToggle implements DrawerEventListener
{
    public final NavigationDelegate toolbarNavigation;
    public final DrawerLayout drawerLayout;
    public final int openDescriptionRes;
    public final int closeDescriptionRes;
    public final ArrowDrawable drawable;
    /**
     * When false, opening or closing leaves the navigation description unchanged.
     */
    public boolean indicatorVisible;
    public final Drawable navigationIcon;
    public boolean animating;
    
    public NavDrawerToggle(final MainActivity mainActivity, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        this.indicatorVisible = true;
        this.animating = false;
        this.toolbarNavigation = new ToolbarDelegate(toolbar);
        toolbar.setNavigationOnClickListener(new DelegateClickListener(0, this));
        this.drawerLayout = drawerLayout;
        this.openDescriptionRes = R.string.open_drawer_content_description;
        this.closeDescriptionRes = R.string.close_drawer_content_description;
        this.drawable = new ArrowDrawable(this.toolbarNavigation.getThemedContext());
        this.navigationIcon = this.toolbarNavigation.getNavigationIcon();
    }
    
    @Override
    public final void onStateChanged() {
    }
    
    @Override
    public final void onSlide(final float n) {
        // Clamps the offset to the range 0 to 1, so 1.2 becomes 1.0 and -0.1 becomes 0.0, which
        // lets the exact end checks in setProgress match.
        this.setProgress(Math.min(1.0f, Math.max(0.0f, n)));
    }
    
    @Override
    public final void onOpened(final View view) {
        this.setProgress(1.0f);
        if (this.indicatorVisible) {
            // Once the drawer is open, the button's description names the close action; after
            // closing, it names the open action.
            this.toolbarNavigation.setNavigationDescription(this.closeDescriptionRes);
        }
    }
    
    @Override
    public final void onClosed(final View view) {
        this.setProgress(0.0f);
        if (this.indicatorVisible) {
            this.toolbarNavigation.setNavigationDescription(this.openDescriptionRes);
        }
    }
    
    /**
     * Changes the flip state only at the exact ends: 1.0 sets flipped and 0.0 clears it. Values in
     * between keep the previous flip state. Each real change calls invalidateSelf so the drawable
     * redraws, and an unchanged progress causes no extra redraw.
     */
    public final void setProgress(final float progress) {
        final ArrowDrawable drawable = this.drawable;
        if (progress == 1.0f) {
            if (!drawable.flipped) {
                drawable.flipped = true;
                drawable.invalidateSelf();
            }
        }
        else if (progress == 0.0f && drawable.flipped) {
            drawable.flipped = false;
            drawable.invalidateSelf();
        }
        if (drawable.progress != progress) {
            drawable.progress = progress;
            drawable.invalidateSelf();
        }
    }
}
