/*
 * Shows a feedback web form in a WebView and lets the page call back into the activity through a
 * JavaScript bridge registered as "Android". onCreate reads the url from the launching intent. For
 * source 5 on an allowed host it loads the url with request headers; otherwise it goes through
 * loadValidatedUrl, which checks it against the host allow-list kept in default shared
 * preferences. The nested WebViewClient reuses that allow-list for in-page navigation and switches
 * the progress bar and error view using the shared isPageLoaded and hasConnectionError flags. Back
 * presses, the retry button and the bridge's exit calls all end in either handleExit or another
 * validated load.
 */
package lokal.feature.matrimony.ui.activity;

import analytics.WebEventLogger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.matrimony.ui.BaseActivity4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.params.AnalyticsEventBuilder;

import app.util.LinkUtils;

import navigation.NavigationHelper;

import app.analytics.AnalyticsTracker;

import webbridge.JsBridgeCallbacks;

import lokal.feature.matrimony.R;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implements OnClickListener only for the retry button, which onCreate wires to this activity.
 */
public class AdvertiserFeedbackWebViewActivity extends BaseActivity4 implements View.OnClickListener {
    public static final int INITIAL_VALUE = 0;
    /**
     * Set only when the page calls onPageSuccessfullyLoaded; once true, neither onReceivedError
     * overload shows the error view, so a failure after the form has loaded leaves the form on
     * screen.
     */
    public boolean isPageLoaded;
    public String url;
    /**
     * Raised by the string onReceivedError for disconnect or abort errors; onPageFinished reads it
     * to keep the error view up for that one finish, then clears it.
     */
    public boolean hasConnectionError;
    /**
     * Stays -1 until onCreate reads the "source" extra; the value 5 selects the header-based load
     * and is the only case in which closeWebView finishes the screen.
     */
    public int source;
    public View errorView;
    public WebView webView;
    public ProgressBar progressBar;
    public Button retryButton;
    public AnalyticsTracker csatAnalytics;
    /**
     * Built in the constructor so it exists before onCreate registers it with the WebView; its
     * methods are invoked by the page's scripts.
     */
    public final JsBridgeCallbacks jsBridge;

    public AdvertiserFeedbackWebViewActivity() {
        this.hasConnectionError = false;
        this.source = -1;
        this.jsBridge = new JsBridgeCallbacks() {

            // This and onFinishFlow both leave through handleExit, so where the user lands depends
            // on the launching intent, not on the page.
            @Override
            @JavascriptInterface
            public void closeAdvertiserWebView() {
                int i10 = AdvertiserFeedbackWebViewActivity.INITIAL_VALUE;
                AdvertiserFeedbackWebViewActivity.this.handleExit();
            }

            @Override
            @JavascriptInterface
            public void closeWebForm() {

            }

            @Override
            @JavascriptInterface
            public void closeWebView() {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
                // For any source other than 5 this request is ignored.
                if (advertiserFeedbackWebViewActivity.source == 5) {
                    advertiserFeedbackWebViewActivity.finish();
                }
            }

            // Hands the page the stored "device_fingerprint" string, or null when the key is
            // absent; the three getters below repeat this lookup with other keys.
            @Override
            @JavascriptInterface
            public String getUserFingerPrintId() {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
                SharedPreferences prefs;
                if (advertiserFeedbackWebViewActivity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                    prefs = null;
                } else {
                    prefs = PreferenceManager.getDefaultSharedPreferences(advertiserFeedbackWebViewActivity);
                }
                if (prefs != null) {
                    return prefs.getString("device_fingerprint", null);
                }
                return null;
            }

            @Override
            @JavascriptInterface
            public String getUserFingerPrintRequestId() {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
                SharedPreferences prefs;
                if (advertiserFeedbackWebViewActivity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                    prefs = null;
                } else {
                    prefs = PreferenceManager.getDefaultSharedPreferences(advertiserFeedbackWebViewActivity);
                }
                if (prefs != null) {
                    return prefs.getString("device_fingerprint_request_id", null);
                }
                return null;
            }

            @Override
            @JavascriptInterface
            public String getUserId() {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
                SharedPreferences prefs;
                if (advertiserFeedbackWebViewActivity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                    prefs = null;
                } else {
                    prefs = PreferenceManager.getDefaultSharedPreferences(advertiserFeedbackWebViewActivity);
                }
                if (prefs != null) {
                    return prefs.getString("lokal_id", null);
                }
                return null;
            }

            // Returns the same "lokal_token" value that onCreate sends as the Authorization header
            // for source 5.
            @Override
            @JavascriptInterface
            public String getUserToken() {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
                SharedPreferences prefs;
                if (advertiserFeedbackWebViewActivity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                    prefs = null;
                } else {
                    prefs = PreferenceManager.getDefaultSharedPreferences(advertiserFeedbackWebViewActivity);
                }
                if (prefs != null) {
                    return prefs.getString("lokal_token", null);
                }
                return null;
            }

            @Override
            @JavascriptInterface
            public void logAnalyticsEvent(String str, String str2, String str3) {

            }

            @Override
            @JavascriptInterface
            public void navigateToUrl(String url) {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;

                Activity activity = advertiserFeedbackWebViewActivity;
                // A non-empty url is routed through NavigationHelper and this screen finishes; a
                // null or empty url opens home without finishing this activity.
                if (url != null && !url.isEmpty()) {
                    NavigationHelper.navigateTo(activity, url);
                    advertiserFeedbackWebViewActivity.finish();
                } else {
                    NavigationHelper.openHome(activity);
                }

            }

            @Override
            @JavascriptInterface
            public void onFinishFlow() {
                int i10 = AdvertiserFeedbackWebViewActivity.INITIAL_VALUE;
                AdvertiserFeedbackWebViewActivity.this.handleExit();
            }

            @Override
            @JavascriptInterface
            public void onPageSuccessfullyLoaded() {
                // Marks the form as loaded so later load errors no longer replace it with the
                // error view.
                AdvertiserFeedbackWebViewActivity.this.isPageLoaded = true;
            }

            @Override
            @JavascriptInterface
            public void openTermsPage(String str) {
                Activity activity = AdvertiserFeedbackWebViewActivity.this;
                // Null or empty strings are dropped; any other string is opened through
                // NavigationHelper.openWebPage without passing the host allow-list.
                if (activity != null && !TextUtils.isEmpty(str)) {
                    NavigationHelper.openWebPage(activity, str);
                }
            }

            @Override
            @JavascriptInterface
            public void showProgressbar(boolean show) {
            }

            @Override
            @JavascriptInterface
            public void showToast(String message) {
                AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;

                String message2 = message;
                // A null or empty message falls back to the fixed text "Button Clicked", so a
                // toast is shown on every call.
                if (TextUtils.isEmpty(message)) {
                    message2 = "Button Clicked";
                }
                Toast.makeText(advertiserFeedbackWebViewActivity, message2, Toast.LENGTH_SHORT).show();
            }

            @Override
            @JavascriptInterface
            public void startLogin(String str) {

            }

            @Override
            @JavascriptInterface
            public void submitForm(String str) {

            }

            @Override
            @JavascriptInterface
            public void logAnalyticsEvent(String str, String str2, String str3, String str4) {
                // The four-argument overload forwards to WebEventLogger; the three-argument
                // overload does nothing.
                WebEventLogger.logEvent(str, str2, str3, str4);
            }
        };
    }

    /** Loads the url only if its host is in the stored allow-list, otherwise leaves for the home screen. */
    public final void loadValidatedUrl(String str) {
        // An exception thrown by the preference lookup, the allow-list check or loadUrl hides the
        // progress bar and shows the error view, leaving the retry button to try the same url
        // again.
        try {
            int i10 = LinkUtils.DEFAULT_VALUE;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Set set = null;
            if (prefs != null) {
                set = prefs.getStringSet("valid_hosts_for_web_view", null);
            }
            // A missing stored set becomes an empty one, so the check runs against no hosts
            // instead of failing on null; what an empty set admits is up to
            // LinkUtils.isAllowedUrl.
            if (set == null) {
                set = new LinkedHashSet();
            }
            if (LinkUtils.isAllowedUrl(str, set)) {
                this.webView.loadUrl(str);
            } else {
                Toast.makeText(this, getString(R.string.my_colab_went_wrong_text), Toast.LENGTH_SHORT).show();
                NavigationHelper.openHome(this);
            }
        } catch (Exception unused) {
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same allow-list check as loadValidatedUrl but with no effect on the views: any exception
     * simply yields false. This lets the WebViewClient call it for every navigation.
     */
    private boolean isAllowedHost(String str) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            Set set = prefs != null ? prefs.getStringSet("valid_hosts_for_web_view", null) : null;
            if (set == null) {
                set = new LinkedHashSet();
            }
            return LinkUtils.isAllowedUrl(str, set);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Push-opened forms, and forms opened neither from an ad nor from an internal uri, go to the
     * home screen and finish. Otherwise the default back behaviour applies. Example: a VIEW action
     * with is_opened_from_ad set to true takes the super.onBackPressed branch.
     */
    public final void handleExit() {
        String action = getIntent().getAction();
        boolean booleanExtra = getIntent().getBooleanExtra("is_opened_from_ad", false);
        boolean booleanExtra2 = getIntent().getBooleanExtra("is_internal_uri", false);
        if ("get.lokal.paschimmaharashtramatrimony.PUSH_OPEN_WEBFORM".equals(action) || !booleanExtra && !booleanExtra2) {
            NavigationHelper.openHome(this);
            finish();
        } else {
            // Calls the superclass directly, so the WebView history check in this class's
            // onBackPressed is skipped and the two methods cannot call each other in a loop.
            super.onBackPressed();
        }
    }

    @Override
    public final void onBackPressed() {
        // Steps back through the WebView's own history first, and exits only when there is none.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            handleExit();
        }
    }

    @Override
    public void onClick(View view) {
        // Retry reloads the url that onCreate last stored; the error view is hidden later by
        // onPageFinished, not here.
        if (view.getId() == R.id.btn_retry){
            progressBar.setVisibility(View.VISIBLE);
            loadValidatedUrl(url);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.web_view_matrimony);
        errorView = findViewById(R.id.view_error);
        retryButton = findViewById(R.id.btn_retry);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        // With false, only the in-memory cache is cleared and disk cache files are kept.
        this.webView.clearCache(false);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // File and content access are turned off, while JavaScript and DOM storage stay on for the
        // form.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setDomStorageEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT.
        settings.setCacheMode(-1);
        // Added before any loadUrl, since an added interface only becomes visible to pages loaded
        // after the call.
        this.webView.addJavascriptInterface(this.jsBridge, "Android");
        this.webView.setWebViewClient(new AdvertiserWebViewClient());
        retryButton.setOnClickListener(this);
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        intent.getAction();
        // The view and push actions carry the url in the "uri" extra together with a "source"
        // code.
        if ("get.lokal.paschimmaharashtramatrimony.AdvertiserFeedbackWebview.action.VIEW".equals(intent.getAction()) || "get.lokal.paschimmaharashtramatrimony.PUSH_OPEN_WEBFORM".equals(intent.getAction())) {
            this.url = intent.getStringExtra("uri");
            this.source = intent.getIntExtra("source", -1);
            if (TextUtils.isEmpty(this.url)) {
                NavigationHelper.openHome(this);
            } else if (this.source == 5 && !isAllowedHost(this.url)) {
                loadValidatedUrl(this.url);
            } else if (this.source == 5) {
                // Loaded directly with the user's token and language as request headers
                String str = this.url;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                String string = prefs != null ? prefs.getString("lokal_token", null) : null;
                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                // string2 is null only when prefs is null; the next line turns that case, like an
                // unset language, into "none".
                String string2 = prefs2 != null ? prefs2.getString("selected_language", "none") : null;
                String str2 = string2 != null ? string2 : "none";
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Authorization", string);
                hashMap.put("Accept-Language", str2);
                this.webView.loadUrl(str, hashMap);
            } else {
                loadValidatedUrl(this.url);
            }
        } else if (intent.getAction().equals("android.intent.action.VIEW")) {
            Uri data = intent.getData();
            if (data == null) {
                this.url = intent.getStringExtra("uri");
            } else {
                this.url = data.toString();
            }
            if (TextUtils.isEmpty(this.url)) {
                NavigationHelper.openHome(this);
            } else {
                if ("lokal".equals(Uri.parse(this.url).getScheme())) {
                    this.url = this.url.replaceFirst("lokal", "https");
                }
                loadValidatedUrl(this.url);
            }
        }
    }

    /**
     * Declared as an inner class so it can read and change the activity's views and flags
     * directly.
     */
    public final class AdvertiserWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView webView, String str) {
            AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
            // After a flagged connection error the error view must stay visible, so the views are
            // reset only when no error was flagged. Clearing the flag afterwards lets the next
            // successful finish, such as after a retry, hide the error view again.
            if (!advertiserFeedbackWebViewActivity.hasConnectionError) {
                advertiserFeedbackWebViewActivity.errorView.setVisibility(View.GONE);
                advertiserFeedbackWebViewActivity.progressBar.setVisibility(View.GONE);
            }
            advertiserFeedbackWebViewActivity.hasConnectionError = false;
            super.onPageFinished(webView, str);
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Returning true cancels the navigation, so a link to a host outside the allow-list
            // does nothing inside the WebView and is not handed anywhere else.
            return !isAllowedHost(webResourceRequest.getUrl().toString());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Older string-based overload, giving the same allow-list decision as the
            // request-based one above.
            return !isAllowedHost(str);
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            int i10 = AdvertiserFeedbackWebViewActivity.INITIAL_VALUE;
            AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
            advertiserFeedbackWebViewActivity.getClass();
            // Each reported resource error, sub-resources included, is tracked as a failure event
            // with its description and numeric code.
            if (webResourceError != null) {
                AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
                analyticsEventBuilder.setErrorMessage(TextUtils.isEmpty(webResourceError.getDescription()) ? null : webResourceError.getDescription().toString());
                String valueOf = String.valueOf(webResourceError.getErrorCode());
                Bundle bundle = analyticsEventBuilder.bundle;
                if (valueOf != null) {
                    bundle.putString("error_code", valueOf);
                }
                advertiserFeedbackWebViewActivity.csatAnalytics.getClass();
                AnalyticsTracker.trackEvent("viewed_csat_page_failed_screen", "impression", bundle, "csat_form");
            }
            // This branch shows the error view for any error with a non-empty description before
            // the page reports it has loaded, but it does not set hasConnectionError itself. The
            // closing super call is what can reach the string overload below, which does set it.
            if (!advertiserFeedbackWebViewActivity.isPageLoaded) {
                if (webResourceError != null) {
                    if (!TextUtils.isEmpty(webResourceError.getDescription())) {
                        advertiserFeedbackWebViewActivity.errorView.setVisibility(View.VISIBLE);
                        advertiserFeedbackWebViewActivity.progressBar.setVisibility(View.GONE);
                    }
                }
            }
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public final void onReceivedError(WebView webView, int i10, String str, String str2) {
            AdvertiserFeedbackWebViewActivity advertiserFeedbackWebViewActivity = AdvertiserFeedbackWebViewActivity.this;
            if (!advertiserFeedbackWebViewActivity.isPageLoaded) {
                if (!TextUtils.isEmpty(str)) {
                    // Only descriptions naming a disconnect or abort, e.g.
                    // "net::ERR_INTERNET_DISCONNECTED", raise hasConnectionError and switch to the
                    // error view; other errors leave the views as they are in this overload.
                    if (str.contains("INTERNET_DISCONNECTED") || str.contains("CONNECTION_ABORTED")) {
                        advertiserFeedbackWebViewActivity.hasConnectionError = true;
                        advertiserFeedbackWebViewActivity.errorView.setVisibility(View.VISIBLE);
                        advertiserFeedbackWebViewActivity.progressBar.setVisibility(View.GONE);
                    }
                }
            }
            super.onReceivedError(webView, i10, str, str2);
        }
    }
}
