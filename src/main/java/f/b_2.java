package f;

import android.view.View;

import app.verses.SiteFragment;

/**
 * Retry button of the site screen (kind 3, the only kind used): hides the error text and the
 * button, shows the web view again and reloads the page that failed.
 */
public final class b_2 implements View.OnClickListener {
    public final int kind;
    public final SiteFragment fragment;

    public b_2(int kind, SiteFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loading = false;
        fragment.errorText.setVisibility(View.GONE);
        fragment.retryButton.setVisibility(View.GONE);
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.webView.reload();
    }
}
