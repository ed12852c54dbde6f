package com.fennovo.assortedverses.brazil.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding of layout fragment_site: the root and the child views SiteFragment looks up, in the
 * order of the layout's ids. The root LinearLayout is also the view with id
 * linearLayoutAboutFragment.
 */
public final class FragmentSiteBinding {
    public final LinearLayout rootView;
    public final Button btnTentarNovamente;
    public final FrameLayout customView;
    public final LinearLayout linearLayoutAboutFragment;
    public final RelativeLayout relativeLayout;
    public final TextView txtError;
    public final WebView webViewSite;

    public FragmentSiteBinding(LinearLayout rootView, Button btnTentarNovamente, FrameLayout customView, LinearLayout linearLayoutAboutFragment,
                               RelativeLayout relativeLayout, TextView txtError, WebView webViewSite) {
        this.rootView = rootView;
        this.btnTentarNovamente = btnTentarNovamente;
        this.customView = customView;
        this.linearLayoutAboutFragment = linearLayoutAboutFragment;
        this.relativeLayout = relativeLayout;
        this.txtError = txtError;
        this.webViewSite = webViewSite;
    }
}
