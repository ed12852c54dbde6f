/*
 * Robolectric test for the site screen. A WebView loads a fixed URL, and a failed main-frame load
 * hides the WebView and shows an error text and a retry button. Retrying shows the WebView again,
 * hides the error views and calls reload once.
 */
package app.verses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** Drawer -> God: the site in a WebView, with an error message and a retry button. */
@RunWith(RobolectricTestRunner.class)
public class SiteFragmentTest {

    @Test
    public void loadErrorShowsTheMessageAndRetryReloads() throws Exception {
        SiteFragment site = (SiteFragment) AppScreens.openDrawerItem(AppScreens.startMain(), 11);
        // Opening drawer item 11 loads the site at once. The error views start hidden.
        assertEquals("https://site.example/", shadowOf(site.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, site.webView.getVisibility());
        assertEquals(View.GONE, site.retryButton.getVisibility());

        // The page fails to load: the WebView reports it to the app's client.
        WebResourceRequest page = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? Boolean.TRUE : Uri.parse("https://site.example/"));
        // The proxied request answers isForMainFrame with true and every other call with the site
        // URI. Paired with this host-lookup error, it imitates an offline main-page failure.
        WebResourceError offline = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // The error is passed straight to the client that the screen installed on the WebView.
        shadowOf(site.webView).getWebViewClient().onReceivedError(site.webView, page, offline);
        assertEquals(View.GONE, site.webView.getVisibility());
        assertEquals(View.VISIBLE, site.errorText.getVisibility());
        assertEquals("Não foi possível carregar a página.", site.errorText.getText().toString());

        site.retryButton.performClick();
        assertEquals(View.VISIBLE, site.webView.getVisibility());
        assertEquals(View.GONE, site.errorText.getVisibility());
        assertEquals(View.GONE, site.retryButton.getVisibility());
        // The retry reloads the page instead of loading the URL again, so the reload count is 1.
        assertEquals(1, shadowOf(site.webView).getReloadInvocations());
    }
}
