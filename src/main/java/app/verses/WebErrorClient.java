/*
 * Reports WebView load failures on the owning SiteFragment. After the default handling it sets the
 * fragment's loading flag, hides the WebView and shows the error text and retry button.
 */
package app.verses;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

public final class WebErrorClient extends WebViewClient {
    public final SiteFragment fragment;

    public WebErrorClient(SiteFragment siteFragment) {
        this.fragment = siteFragment;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // 8 is View.GONE and 0 is View.VISIBLE, so the page is swapped for the error text and
        // retry button.
        this.fragment.loading = true;
        this.fragment.webView.setVisibility(8);
        this.fragment.errorText.setText(MyApplication.instance.getString(R.string.webview_error));
        this.fragment.errorText.setVisibility(0);
        this.fragment.retryButton.setVisibility(0);
    }
}
