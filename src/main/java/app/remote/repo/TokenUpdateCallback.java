package app.remote.repo;

import Sf.F_2;
import Sf.G_2;

import android.os.Bundle;

import lokal.libraries.common.utils.PreferenceUtils;

import app.remote.api.ApiCallback;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;

import wg.y_2;

/**
 * Handles callback for updating the token on the server.
 */
public final class TokenUpdateCallback implements wg.d_2<G_2> {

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
        callback = null;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * Success depends on response.a.d(), not on the body.
     */
    @Override
    public final void a(
            wg.b_2<G_2> call,
            y_2<G_2> response
    ) {
        // The preference flag is written before the success event is logged and before
        // updateTokenOnServer runs.
        if (response.a.d()) {
            PreferenceUtils.putBoolean(
                    manager.context,
                    "is_firebase_token_updated",
                    true
            );
            if (callback != null) {
                callback.onSuccess(String.valueOf(response.b));
            }
            AnalyticsTracker.getInstance().logCategoryEvent(
                    "token_server_update_success",
                    token,
                    null
            );
            manager.updateTokenOnServer(deviceId, token);
        } else {
            // The message in errorResponse.d goes both to the callback and into the analytics
            // event.
            F_2 errorResponse = response.a;
            if (callback != null) {
                callback.onError(errorResponse.d);
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.setErrorMessage(errorResponse.d);
            // Only this failure path adds error_code. The throwable path below logs the same event
            // name with just the error message.
            String errorCode = String.valueOf(errorResponse.e);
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

    /**
     * This path covers the case where no response arrived, so only the throwable's message is
     * available.
     */
    @Override
    public final void b(
            wg.b_2<G_2> call,
            Throwable err
    ) {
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
