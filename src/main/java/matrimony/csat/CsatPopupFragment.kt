/*
 * Shows a bottom sheet that loads a CSAT survey page into a WebView and lets the page call back
 * into the app through a JavaScript bridge named "Android". onCreateView inflates the binding and
 * reads the URI, source and source_bottom_sheet code from the arguments, and onViewCreated then
 * logs a screen view, sets up the WebView and either loads the page or shows the error layout.
 * CsatWebViewClient switches between the progress bar, the error layout and the WebView, and it
 * blocks navigation to hosts outside the stored list. When the page calls closeWebView, the
 * fragment records a per-source completion flag in preferences and dismisses itself.
 * analyticsEventsTracker must be assigned before onViewCreated or trackCancel runs, and binding is
 * null outside the view lifecycle.
 */
package matrimony.csat

import analytics.WebEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import app.util.LinkUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.CsatPopupBinding
import host.CsatHost
import lokal.feature.matrimony.R
import androidx.fragment.app.FragmentActivity
import lokal.libraries.common.utils.PreferenceUtils
import navigation.LinkNavigator
import network.isOnline
import webbridge.JsBridgeCallbacks
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Rather than throwing, a null receiver logs a Crashlytics breadcrumb and returns null, so callers
 * chain ?. and fall back to their own defaults, such as a null id, the current time or an empty
 * host set.
 */
private fun Context?.getDefaultSharedPrefs(): SharedPreferences? {
    if (this == null) {
        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
        return null
    }
    return PreferenceManager.getDefaultSharedPreferences(this)
}

/**
 * activityRef is read only in closeWebView, where it is cast to FragmentActivity to find a
 * fragment tagged "CsatFragment"; when it is null, that lookup is skipped.
 */
class CsatPopupFragment(private val activityRef: CsatHost? = null) : BaseBottomSheetFragment(),
    View.OnClickListener {
    /**
     * This is public so SheetEdgeListener can reach the sheet, and it is set only between
     * onCreateView and onDestroyView, which is why every use goes through ?.
     */
    var binding: CsatPopupBinding? = null

    private var classifiedUri: String? = null
    private var source: String? = null
    lateinit var analyticsEventsTracker: AnalyticsTracker
    /**
     * The value stays -1 if there are no arguments, and Bundle.getInt gives 0 if the arguments
     * lack the key. 72 switches the analytics type to "news", and 70 to 72 choose the preference
     * flag that closeWebView writes.
     */
    private var sourceBottomSheet: Int = -1

    private inner class CsatWebViewClient : WebViewClient() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView,
            req: WebResourceRequest,
            rerr: WebResourceError,
        ) {
            // On API M and later, a load error is logged as "viewed_error" with its code, and the
            // description is sent as null when it is empty.
            AnalyticsEventBuilder().run {
                setErrorDescription(if(TextUtils.isEmpty(rerr?.description)) null else rerr?.description.toString())
                setErrorCode(rerr.errorCode.toString())
                AnalyticsTracker.trackEvent("viewed_error", "impression", this.bundle, "viewed_csat_page_failed_screen")
            }
            // Only an error that has a description changes the UI; one without a description is
            // logged but leaves the progress bar showing.
            if (!TextUtils.isEmpty(rerr.description)) {
                binding?.let { _binding ->
                    _binding.buttonBar.errorLayout.visibility = View.VISIBLE
                    _binding.progressBar.visibility = View.GONE
                }
            }
            super.onReceivedError(view, req, rerr)

        }

        /**
         * The legacy callback gets the same UI handling but sends no analytics event.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
        ) {
            if (!TextUtils.isEmpty(description)) {
                binding?.let { _binding ->
                    _binding.buttonBar.errorLayout.visibility = View.VISIBLE
                    _binding.progressBar.visibility = View.GONE
                }
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        // The page's script reaches the bridge, so navigation stays on the stored allowed hosts.
        private fun isBlocked(url: String?): Boolean = !LinkUtils.isAllowedUrl(url,
            context.getDefaultSharedPrefs()?.getStringSet("valid_hosts_for_web_view", null).orEmpty())

        /**
         * Returning true cancels the load, so a URL is blocked whenever LinkUtils rejects it
         * against the "valid_hosts_for_web_view" set; a missing set or a null context gives an
         * empty set.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            isBlocked(request.url.toString())

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = isBlocked(url)

        /**
         * A finished load hides the error layout and the progress bar and reveals the WebView,
         * which stays hidden only after the offline path in onViewCreated.
         */
        override fun onPageFinished(view: WebView, url: String) {
            binding?.let { _binding ->
                _binding.buttonBar.errorLayout.visibility = View.GONE

                _binding.webView.visibility = View.VISIBLE
                _binding.progressBar.visibility = View.GONE

            }
            super.onPageFinished(view, url)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * The WebView calls JavascriptInterface methods on its own background thread, so the ones that
     * touch views post to the UI thread, and context means the fragment's context, which is null
     * once the fragment is detached.
     */
    private val jsBridge = object : JsBridgeCallbacks {
        @JavascriptInterface
        override fun navigateToUrl(url: String?) {
            if (context==null)
                return
            // A null or empty URL opens the fallback route instead of a page.
            if (url.isNullOrEmpty()) {
                LinkNavigator.openFallback(context)
            }else{
                LinkNavigator.openUrl(context, url)
            }

        }

        @JavascriptInterface
        override fun startLogin(jsonData: String) {
        }

        @JavascriptInterface
        override fun submitForm(formData: String) {
        }

        @JavascriptInterface
        override fun closeWebForm() {

        }

        @JavascriptInterface
        override fun closeWebView() {
            try {
                // The when has no else branch, so any other code, such as the default -1 or 0,
                // writes no flag, but the sheet is still dismissed below.
                if (context != null) {
                    // 70: matrimony CSAT, 71: job CSAT, 72: consumer (news) CSAT
                    when (sourceBottomSheet) {
                        70 -> PreferenceUtils.putBoolean(
                                context, "matrimony_csat_form_filled", true
                            )

                        71 -> PreferenceUtils.putBoolean(
                                context, "is_csat_job_collected", true
                            )

                        72 -> {
                            PreferenceUtils.putBoolean(
                                    this@CsatPopupFragment.context,
                                    "is_consumer_csat_submitted",
                                    true
                            )
                            // For the news survey, the current time in milliseconds is also stored
                            // as the new consumer session start.
                            PreferenceUtils.putLong(
                                    this@CsatPopupFragment.context,
                                    "user_consumer_session_start_date",
                                    Date(System.currentTimeMillis()).time
                            )
                        }
                    }
                }
                // If a visible fragment tagged "CsatFragment" exists, it is cast and dismissed;
                // any exception in this block skips the remaining steps and is only printed.
                activityRef?.let { activity ->
                    // Dismiss the CsatFragment if it is visible
                    val csatFragment =
                        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("CsatFragment")
                    if (csatFragment != null && csatFragment.isVisible) {
                        (csatFragment as CsatPopupFragment).dismiss()
                    }
                }
                // The state-loss variant lets the dismiss go ahead even when the host has already
                // saved its state.
                dismissAllowingStateLoss()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JavascriptInterface
        override fun showProgressbar(status: Boolean) {
            // If the fragment is detached, activity is null and the request is dropped.
            activity?.runOnUiThread {
                binding?.let { _binding ->
                    _binding.progressBar.visibility = if (status) View.VISIBLE else View.GONE
                }
            }
        }

        @JavascriptInterface
        override fun getUserId(): String? {
            // This returns the stored "lokal_id", null when none is stored, or an empty string
            // when the context is null.
            return if ((context != null)) {
                context.getDefaultSharedPrefs()?.getString("lokal_id", null)
            } else ""
        }

        @JavascriptInterface
        override fun getUserToken(): String? {
            return if (context != null) {
                context.getDefaultSharedPrefs()?.getString("lokal_token", null)
            } else ""
        }

        @JavascriptInterface
        override fun getUserFingerPrintId(): String? {
            // There is no context check here because getDefaultSharedPrefs already returns null
            // for a null receiver.
            return context.getDefaultSharedPrefs()?.getString("device_fingerprint", null)
        }

        @JavascriptInterface
        override fun getUserFingerPrintRequestId(): String? {
            return context.getDefaultSharedPrefs()?.getString("device_fingerprint_request_id", null)
        }

        @JavascriptInterface
        override fun openTermsPage(pageURL: String) {
        }

        @JavascriptInterface
        override fun showToast(toast: String) {
        }

        @JavascriptInterface
        override fun logAnalyticsEvent(
            eventGroup: String?,
            subGroup: String?,
            eventName: String?,
            json: String?
        ) {
            // Only this four-argument form forwards to WebEventLogger; the three-argument overload
            // below does nothing.
            WebEventLogger.logEvent(eventGroup, subGroup, eventName, json)
        }

        @JavascriptInterface
        override fun logAnalyticsEvent(eventName: String, eventType: String, dataJson: String) {
        }

        @JavascriptInterface
        override fun onFinishFlow() {

        }

        @JavascriptInterface
        override fun onPageSuccessfullyLoaded() {

        }
    }

    companion object {
        const val initialValue = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            val csatSource = source?:""
            val csatType = if(sourceBottomSheet == 72) "news" else "matrimony"
            AnalyticsEventBuilder().run {
                setSource(csatSource)
                val now = System.currentTimeMillis()
                // If the profile creation time is missing, it defaults to now, giving 0 days; a
                // stored time 259,200,000 ms ago gives a difference that toDays turns into 3.
                val difference: Long = now - (context.getDefaultSharedPrefs()?.getLong("matrimony_profile_created_day", now) ?: now)
                 val days = try {
                    TimeUnit.MILLISECONDS.toDays(difference)
                }catch (e: Exception) {e.printStackTrace();0L }
                setDaysSince(days)
                setType(csatType)
                // analyticsEventsTracker is lateinit, so if it has not been assigned, this throws
                // UninitializedPropertyAccessException.
                analyticsEventsTracker.logScreenViewNamed("viewed_csat_popup", "csat_popup", this.bundle)
                }
        }


        binding?.apply {
            buttonBar.primaryButton.setOnClickListener(this@CsatPopupFragment)
            closeIcon.setOnClickListener(this@CsatPopupFragment)

            @Suppress("DEPRECATION") webView.apply {
                // Clearing the cache and using LOAD_NO_CACHE makes every opening fetch the survey
                // from the network.
                clearCache(true)
                webViewClient = CsatWebViewClient()
                // The interface is added before loadUrl because an added interface only becomes
                // visible to page script on the next page load.
                addJavascriptInterface(jsBridge, "Android")
                settings.apply {
                    javaScriptEnabled = true
                    allowFileAccess = false
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }
            }
        }
        // A load is tried only when the device is online and the URI is non-empty; otherwise the
        // error layout shows at once and nothing is loaded.
        if (context.isOnline() && !TextUtils.isEmpty(classifiedUri)) {
            classifiedUri?.let {
                // For the "profile_deletion" source, "&selectedEmoji=5" is appended with "&", so a
                // URI ending in "?id=1" becomes "?id=1&selectedEmoji=5".
                if (source=="profile_deletion") {
                    binding?.webView?.loadUrl("$classifiedUri&selectedEmoji=5")
                } else {
                    binding?.webView?.loadUrl(it)
                }
            }
        } else {
            binding?.let { _binding ->
                _binding.webView.visibility = View.GONE
                _binding.buttonBar.errorLayout.visibility = View.VISIBLE
                _binding.progressBar.visibility = View.GONE
            }
        }
        binding?.sheet?.setEdgeListener(SheetEdgeListener(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The primary button acts as a retry: it reloads the URI when the device is online,
            // and otherwise logs a cancel and closes; a null URI makes the tap do nothing.
            R.id.primaryButtonDefaultContained -> {
                classifiedUri?.let {
                    if (context.isOnline() && !TextUtils.isEmpty(it)) {
                        binding?.webView?.loadUrl(it)
                    } else {
                        trackCancel()
                        dismissAllowingStateLoss()
                    }
                }
            }

            R.id.close_icon -> {
                trackCancel()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = CsatPopupBinding.inflate(inflater, container, false)
        // The arguments are read here, before onViewCreated needs classifiedUri, source and
        // sourceBottomSheet.
        arguments?.let {
            classifiedUri = it.getString("classified_uri")
            source = it.getString("source")
            sourceBottomSheet = it.getInt("source_bottom_sheet")
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, WebView callbacks and bridge calls find binding null and change nothing.
        binding = null
    }

    fun trackCancel() {
        // The cancel tap uses the same rule as the screen view: 72 is "news", and any other code
        // is "matrimony".
        val csatType = if(sourceBottomSheet == 72) "news" else "matrimony"
        AnalyticsEventBuilder().run {
            setType(csatType)
            analyticsEventsTracker.logTapNamed("cancel_csat", "csat_popup", this.bundle)
        }
    }
}
