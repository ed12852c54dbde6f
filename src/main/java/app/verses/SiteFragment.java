/*
 * Shows a web site inside a WebView, with an error text and retry button that start hidden.
 * onCreateView checks that each required child view exists, builds FragmentSiteBinding and styles
 * the error views for the read mode. It then configures the WebView, hands this fragment to
 * WebErrorClient and WebChromeHandler, and starts the page load. onPause wipes the WebView's
 * cache, history, form data, SSL choices and all web storage; onDestroyView destroys the WebView
 * and drops view references.
 */
package app.verses;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import com.fennovo.assortedverses.brazil.databinding.FragmentSiteBinding;
import app.util.AppUtils;
import io.reactivex.disposables.CompositeDisposable;

public class SiteFragment extends Fragment {
    public static final int INITIAL_INDEX = 0;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public Toolbar toolbar;
    public boolean loading;
    public WebView webView;
    public Button retryButton;
    public TextView errorText;

    public FragmentSiteBinding binding;
    public View rootView;
    public FragmentMenuCallback callback;
    public boolean registered;

    public SiteFragment() {
    }

    /**
     * Only cancels pending work in disposables when state is saved; nothing is written to the
     * bundle.
     */
    @Override
    public final void onSaveInstanceState(final Bundle savedInstanceState) {
        this.disposables.clear();

    }

    @Override
    public final void onStart() {
        super.onStart();

        // Later onStart calls for the same view skip the drawer update; onCreateView resets the
        // flag.
        if (this.registered) {
            return;
        }
        this.registered = true;
        ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site, container, false);
        this.rootView = view;
        // Binds the required child views; the id of the first missing one is reported
        int missingId = R.id.btnTentarNovamente;
        Button button = (Button) view.findViewById(R.id.btnTentarNovamente);
        if (button != null) {
            FrameLayout customView = (FrameLayout) view.findViewById(R.id.customView);
            if (customView != null) {
                // The layout root itself must be a LinearLayout, and it fills two binding slots.
                LinearLayout rootLayout = (LinearLayout) view;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
                if (relativeLayout != null) {
                    TextView txtError = (TextView) view.findViewById(R.id.txtError);
                    if (txtError != null) {
                        WebView webViewSite = (WebView) view.findViewById(R.id.webViewSite);
                        if (webViewSite != null) {
                            // The binding is built only after all five lookups succeed.
                            this.binding = new FragmentSiteBinding(rootLayout, button, customView, rootLayout, relativeLayout, txtError, webViewSite);
                            this.errorText = this.rootView.findViewById(R.id.txtError);
                            errorText.setVisibility(View.GONE);
                            this.retryButton = this.rootView.findViewById(R.id.btnTentarNovamente);
                            this.retryButton.setVisibility(View.GONE);
                            this.loading = false;
                            this.retryButton.setOnClickListener(new f.b_2(3, this));
                            this.registered = false;
                            LinearLayout linearLayout = this.rootView.findViewById(R.id.linearLayoutAboutFragment);
                            this.toolbar = this.rootView.findViewById(R.id.toolbar);

                            // Day and night modes differ only in error text colour and retry
                            // button background.
                            if (AppUtils.getReadMode().equals("day")) {
                                this.errorText.setTextColor(Color.parseColor("#ffe100"));
                                this.retryButton.setBackgroundColor(Color.parseColor("#9E151F"));
                            } else {
                                this.errorText.setTextColor(Color.parseColor("#00eaff"));
                                this.retryButton.setBackgroundColor(Color.parseColor("#212121"));
                            }
                            // -1 is opaque white as an ARGB int.
                            this.retryButton.setTextColor(-1);
                            linearLayout.setBackground(AppUtils.getThemeBackground(true));

                            this.webView = this.rootView.findViewById(R.id.webViewSite);
                            this.webView.setVisibility(View.VISIBLE);
                            // All settings are applied before loadUrl, so the first page load
                            // already uses them.
                            this.webView.getSettings().setJavaScriptEnabled(true);
                            this.webView.getSettings().setDomStorageEnabled(true);
                            this.webView.getSettings().setLoadsImagesAutomatically(true);
                            this.webView.getSettings().setUseWideViewPort(true);
                            this.webView.getSettings().setLoadWithOverviewMode(true);
                            this.webView.getSettings().setAllowFileAccess(true);
                            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            this.webView.getSettings().setAllowContentAccess(true);
                            this.webView.setWebViewClient(new WebErrorClient(this));
                            this.webView.setWebChromeClient(new WebChromeHandler(this));
                            this.webView.loadUrl("https://site.example/");

                            return this.rootView;
                        }
                        // Each else branch records the first id whose lookup returned null, and
                        // the throw below reports it.
                        missingId = R.id.webViewSite;
                    } else {
                        missingId = R.id.txtError;
                    }
                } else {
                    missingId = R.id.relativeLayout;
                }
            } else {
                missingId = R.id.customView;
            }
        }
        // Reached only when a lookup failed. If the button is missing, missingId keeps its initial
        // value; a missing txtError yields a message ending in its full resource name,
        // package:id/txtError.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // onPause runs before onDestroyView in the fragment lifecycle, so it still uses webView
        // while the field is set; destroy runs before the reference is dropped.
        this.webView.destroy();
        this.webView = null;
        this.binding = null;
        this.rootView = null;
        this.errorText = null;
        this.retryButton = null;
        this.toolbar = null;
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // Only binding is dropped here; the view fields are released in onDestroyView.
        this.binding = null;
        // Cancels pending work before removing this fragment's menu provider from MainActivity.
        this.disposables.clear();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(this.callback);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Clears all data held by the web view and web storage
        this.webView.clearCache(true);
        this.webView.clearHistory();
        this.webView.clearHistory();
        this.webView.clearFormData();
        this.webView.clearSslPreferences();

        // WebStorage.getInstance is shared by the app's WebViews, so this also clears storage used
        // by any other WebView in the process.
        WebStorage.getInstance().deleteAllData();
        super.onPause();
    }
}
