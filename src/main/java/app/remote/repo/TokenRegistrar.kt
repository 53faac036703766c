/*
 * Registers the device's Firebase messaging token with the backend. refreshToken reuses a stored
 * unique_token or asks Firebase Messaging for one. updateTokenOnServer stops early once
 * preferences mark the token as updated. Otherwise it schedules an hourly retry worker and sends
 * the token through the API obtained from Hilt, and TokenUpdateCallback handles the reply. A
 * lazily created singleton holds the application context.
 */
package app.remote.repo

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.profile.ProfileFactory
import app.AppInstance
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.EntryPoints
import java.util.concurrent.TimeUnit
import lokal.libraries.common.api.datamodels.login.UpdateFirebaseTokenRequest
import lokal.libraries.common.utils.WorkScheduler
import lokal.libraries.common.workers.FirebaseTokenPatchWorker

class TokenRegistrar(val mContext: Context?) {

    /**
     * Hilt entry point through which updateTokenOnServer obtains the ProfileFactory from a plain
     * context.
     */
    interface TokenApiProvider {
        fun getTokenApi(): ProfileFactory
    }


    /**
     * s is the fetch source; it travels on to analytics and to the success and failure handlers.
     */
    fun refreshToken(s: String) {
        val uniqueToken: String? = getDefaultSharedPrefs(mContext)?.getString("unique_token", null)

       // A missing or empty stored token, including when the context is null, starts a Firebase
       // fetch as attempt 1.
       if (TextUtils.isEmpty(uniqueToken)) {
           this.fetchFirebaseToken(1, s);
       } else {
            // The !! cannot fail, because isEmpty has already rejected null above.
            updateTokenOnServer(uniqueToken!!, fetchSource = s)
       }
    }

    /**
     * Number counts the attempts: a failure is retried through TokenFailureListener, and a
     * cancellation is ignored, so no token is sent then.
     */
    fun fetchFirebaseToken(Number: Int, fetchSource: String?) {
        // On success, the fresh token goes straight to updateTokenOnServer. The complete listener
        // is empty, so only success and failure have effects.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(OnSuccessListener<String> {
            token -> updateTokenOnServer(token, fetchSource = fetchSource)
        }).addOnCanceledListener {

        }.addOnCompleteListener {

        }.addOnFailureListener(TokenFailureListener(this, fetchSource, Number))
    }

    fun updateTokenOnServer(token: String, fetchSource: String?) {
        val isTokenUpdated: Boolean? = getDefaultSharedPrefs(mContext)?.getBoolean("is_firebase_token_updated", false)
        // A null result because the context is missing counts as not updated, so the code carries
        // on. True cancels the periodic worker and returns without contacting the server.
        if (isTokenUpdated == true) {
            WorkScheduler.cancelWork(mContext, FirebaseTokenPatchWorker::class.java)
            AnalyticsTracker.getInstance().logEvent("token_periodic_task_cancelled", fetchSource, null)
            return
        }
        // A missing id or phone number is sent as an empty string instead of blocking the request.
        val lokalId = getDefaultSharedPrefs(mContext)?.getString("lokal_id", null) ?: ""
        val phone = getDefaultSharedPrefs(mContext)?.getString("phonenumber", null) ?: ""

        // Until the server confirms the token, the periodic worker sends it again.
        WorkScheduler.enqueuePeriodicWork(mContext, FirebaseTokenPatchWorker::class.java, TimeUnit.HOURS, 1, TimeUnit.HOURS)
        // This lookup needs mContext to belong to a Hilt component that installs TokenApiProvider.
        val application: TokenApiProvider = EntryPoints.get(
            mContext,
            TokenApiProvider::class.java
        )
        // The request is enqueued asynchronously. TokenUpdateCallback receives the outcome
        // together with this registrar, the source and the token.
        application.getTokenApi().firebaseTokenApi.value.updateFirebaseToken(
            UpdateFirebaseTokenRequest(lokalId, token, phone)
        ).enqueue(TokenUpdateCallback(this, fetchSource, token))
    }

    /**
     * Logs to Crashlytics and returns null for a null context, so callers fall back to their
     * default values.
     */
    private fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    companion object {

        /**
         * Public and mutable for Java callers, so it can also be assigned directly rather than
         * through getInstance.
         */
        @JvmField
        var instance: TokenRegistrar? = null

        @Deprecated("")
        @JvmStatic
        fun getInstance(): TokenRegistrar{
            // Double-checked creation: the second check inside the lock stops two threads from
            // each building an instance.
            if (instance == null) {
                synchronized(TokenRegistrar::class.java) {
                    if (instance == null) {
                        instance = TokenRegistrar(AppInstance.application)
                    }
                }
            }
            return instance!!
        }
    }
}
