/*
 * Receives the server's answer to a token update request. On an HTTP success it marks the token as
 * updated in preferences, logs a success event and passes deviceId and token back to the
 * registrar. On an HTTP error or a transport failure it logs a failure event with the message.
 * Every use of the optional ApiCallback sits behind a null check.
 */
package app.remote.repo;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.os.Bundle;

import lokal.libraries.common.utils.PreferenceUtils;

import app.remote.api.ApiCallback;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;


/**
 * Handles callback for updating the token on the server.
 */
public final class TokenUpdateCallback implements Callback<ResponseBody> {

    public final TokenRegistrar manager;

    public final ApiCallback callback;

    public final String token;

    public final String deviceId;

    public TokenUpdateCallback(
            TokenRegistrar manager,
            String token,
            String deviceId
    ) {
        this.manager = manager;
        // This constructor sets callback to null, so the callback branches below run only when
        // callback holds a value.
        callback = null;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * Success depends on response.isSuccessful(), not on the body.
     */
    @Override
    public final void onResponse(
            Call<ResponseBody> call,
            Response<ResponseBody> response
    ) {
        // A non-2xx status such as 404 takes the else branch even when a body is present.
        if (response.isSuccessful()) {
            PreferenceUtils.putBoolean(
                    manager.getMContext(),
                    "is_firebase_token_updated",
                    true
            );
            if (callback != null) {
                // If the body is null, String.valueOf passes the text "null".
                callback.onSuccess(String.valueOf(response.body()));
            }
            AnalyticsTracker.getInstance().logCategoryEvent(
                    "token_server_update_success",
                    token,
                    null
            );
            // This runs after the preference is written and the success event is logged.
            manager.updateTokenOnServer(deviceId, token);
        } else {
            // The response message goes both to the callback and into the analytics
            // event.
            if (callback != null) {
                callback.onError(response.message());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.setErrorMessage(response.message());
            // A status such as 500 is stored as the string "500" under error_code, beside the
            // response message.
            String errorCode = String.valueOf(response.code());
            Bundle bundle = builder.bundle;
            if (errorCode != null) {
                bundle.putString("error_code", errorCode);
            }
            tracker.logCategoryEvent(
                    "token_server_update_failure",
                    token,
                    bundle
            );
        }
    }

    @Override
    public final void onFailure(
            Call<ResponseBody> call,
            Throwable err
    ) {
        // A transport failure has no HTTP status, so only the throwable's message reaches the
        // callback and the event bundle.
        if (callback != null) {
            callback.onFailure(err.getMessage());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.setErrorMessage(err.getMessage());
        tracker.logCategoryEvent(
                "token_server_update_failure",
                token,
                builder.bundle
        );
    }
}
