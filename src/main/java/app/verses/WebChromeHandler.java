package app.verses;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a video of the site page in full screen: the video view goes into the customView frame
 * of fragment_site while the web view is hidden, and comes out again when the page leaves full
 * screen.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final SiteFragment fragment;
    public View customView;
    public CustomViewCallback customViewCallback;

    public WebChromeHandler(SiteFragment siteFragment) {
        this.fragment = siteFragment;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one video is shown ends the new one at once.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        FrameLayout frame = fragment.binding.customView;
        frame.addView(view);
        frame.setVisibility(View.VISIBLE);
        fragment.webView.setVisibility(View.GONE);
    }

    @Override
    public final void onHideCustomView() {
        if (customView == null) {
            return;
        }
        FrameLayout frame = fragment.binding.customView;
        frame.removeView(customView);
        frame.setVisibility(View.GONE);
        fragment.webView.setVisibility(View.VISIBLE);
        customView = null;
        customViewCallback.onCustomViewHidden();
    }
}
