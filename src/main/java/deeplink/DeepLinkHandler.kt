/*
 * Processes a deferred deep link once per handler and reports it through a ResultCallback, holding
 * the result back while a custom notification popup is shown. processDeeplink and deliverOrDefer
 * both check awaitingPopup first: if set, they store the Uri or message with the callback, clear
 * the flag and send the show-popup Envelope instead. resumeDelivery later replays the stored
 * state, either the held failure message or a fresh processDeeplink call.
 */
package deeplink

import app.lazy.cache.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.payload.Envelope
import app.permissions.NotificationPopupManager
import app.remote.repo.TokenRegistrar
import callbacks.ResultCallback
import app.analytics.AnalyticsManager
import com.android.installreferrer.api.InstallReferrerClient
import lokal.libraries.common.utils.PreferenceUtils

import android.app.Activity
import android.content.Context
import android.net.Uri

import java.util.regex.Pattern

/**
 * Handles deep link processing and defers the result while the notification popup is pending
 */
class DeepLinkHandler(
    activity: Activity,
    val trackingClient: AnalyticsManager,
    val analytics: AnalyticsTracker,
    tokenRegistrar: TokenRegistrar
) {
    val context: Context = activity
    /**
     * Set by the first real processing and also persisted as is_deferred_deeplink_fetched; later
     * calls return without invoking the callback.
     */
    var fetched = false
    var callback: ResultCallback? = null
    var pendingUri: Uri? = null
    /**
     * True when a failure message, not a Uri, waits in pendingMessage for resumeDelivery.
     */
    var hasPendingResult = false
    var pendingMessage: String? = null
    /**
     * When set, the next result is replaced by a show-popup request, and the flag is cleared as it
     * is consumed.
     */
    var awaitingPopup = false

    fun processDeeplink(uri: Uri?, callback: ResultCallback) {
        if (awaitingPopup) {
            pendingUri = uri
            this.callback = callback
            awaitingPopup = false
            callback.onEvent(Envelope(-1, "action_show_custom_notification_popup", null))
            return
        }
        if (fetched) {
            return
        }
        fetched = true
        PreferenceUtils.putBoolean(context, "is_deferred_deeplink_fetched", true)
        // A null Uri still marks the fetch as done, so a later call cannot report a link.
        if (uri == null) {
            pendingUri = null
            callback.onFailure("uri is null")
            analytics.logScreenView(null, "deeplink_failure")
            return
        }

        pendingUri = uri
        val sourceMap = AnalyticsLogger.toBundle(null, uri)
        analytics.logScreenView(sourceMap, "deeplink_received")
        val builder = AnalyticsEventBuilder()
        builder.merge(sourceMap)

        val supportedLinkRegEx = "(matrimonyapp|https?):\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,7}\\b([-a-zA-Z0-9@ :%_\\+.~#?&//=]*)"
        val pattern = Pattern.compile(supportedLinkRegEx)
        val matcher = pattern.matcher(uri.toString())

        if (matcher.matches()) {
            uri.toString()
            val map = AnalyticsLogger.toBundle(null, uri)
            trackingClient.trackDeeplink(map)

            // A referral_code query value, if present, is saved under the same preference key.
            val referrerCode = uri.getQueryParameter("referral_code")
            if (referrerCode != null) {
                PreferenceUtils.putString(context, "referral_code", referrerCode)
            }
            builder.bundle.putString("redirection_possible", "yes")
            analytics.logScreenView(builder.bundle, "deeplink_success")
            // The supported link's string is delivered through onError rather than onSuccess, so
            // callers read it there.
            callback.onError(uri.toString())
        } else {
            builder.bundle.putString("redirection_possible", "no")
            analytics.logScreenView(builder.bundle, "deeplink_failure")
            callback.onFailure("Unsupported deeplink")
        }
    }

    /**
     * The referrer listener of the lookup in progress, and whether a lookup was started; both are
     * dropped with the screen.
     */
    var listener: InstallReferrerListener? = null
    var active = false

    /**
     * Starts the deep-link lookup of the splash: a uri the splash was opened with is processed
     * directly, otherwise the Play install referrer is asked for the link that brought the install.
     */
    fun processInitialDeeplink(uri: String?, callback: ResultCallback) {
        active = true
        if (!uri.isNullOrEmpty()) {
            processDeeplink(Uri.parse(uri), callback)
            return
        }
        val client = InstallReferrerClient.newBuilder(context).build()
        val referrerListener = InstallReferrerListener(client, this, callback)
        listener = referrerListener
        try {
            client.startConnection(referrerListener)
        } catch (e: Exception) {
            deliverOrDefer(this, callback, e.message)
        }
    }

    fun resumeDelivery() {
        // A held failure goes first: it is delivered once and all deferred state is cleared.
        // Otherwise a stored callback reprocesses pendingUri, which returns silently if fetched is
        // already true.
        if (hasPendingResult) {
            callback?.onFailure(pendingMessage.orEmpty())
            callback = null
            pendingMessage = null
            hasPendingResult = false
        } else {
            callback?.let { processDeeplink(pendingUri, it) }
        }
    }

    companion object {
        fun deliverOrDefer(handler: DeepLinkHandler, cb: ResultCallback, msg: String?) {
            when {
                handler.awaitingPopup -> {
                    handler.awaitingPopup = false
                    handler.callback = cb
                    handler.pendingMessage = msg
                    handler.hasPendingResult = true
                    cb.onEvent(Envelope(-1, "action_show_custom_notification_popup", null))
                }
                // While a popup is pending elsewhere, the message is only stored and waits for
                // resumeDelivery.
                NotificationPopupManager.popupPending -> {
                    handler.callback = cb
                    handler.pendingMessage = msg
                    handler.hasPendingResult = true
                }
                else -> cb.onFailure(msg.orEmpty())
            }
        }
    }
}
