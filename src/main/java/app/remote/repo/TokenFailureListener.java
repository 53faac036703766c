/*
 * Reacts to a failed token task by logging a splash_token_error event keyed by the token. It then
 * asks the registrar to fetch the token again with the retry count raised by one.
 */
package app.remote.repo;

import android.os.Bundle;

import com.google.android.gms.tasks.OnFailureListener;

import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;

/**
 * Handles token failures, sends analytics, and retries fetching the token if necessary.
 */
public final class TokenFailureListener implements OnFailureListener {

    public final TokenRegistrar tokenManager;

    public final String token;

    public final int retryCount;

    public TokenFailureListener(TokenRegistrar tokenManager, String token, int retryCount) {
        this.tokenManager = tokenManager;
        this.token = token;
        this.retryCount = retryCount;
    }

    @Override
    public final void onFailure(Exception e) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.setErrorMessage(e.getMessage());
        String localizedMessage = e.getLocalizedMessage();
        Bundle bundle = builder.bundle;
        // A localized message can be null, so the extra key is added only when one exists.
        if (localizedMessage != null) {
            bundle.putString("error_localized_message", localizedMessage);
        }
        tracker.logCategoryEvent(
                "splash_token_error",
                token,
                bundle
        );
        // Retries happen for counts 0, 1 and 2, so a chain starting at 0 fetches at most three
        // more times. A listener created with count 3 only logs.
        if (retryCount < 3) {
            tokenManager.fetchFirebaseToken(retryCount + 1, token);
        }
    }
}
