/*
 * A Graph request callback that converts the response to a string. Any exception this throws,
 * including one from a null response, is reported to Crashlytics instead of escaping.
 */
package lokal.libraries.common.analytics.trackers;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReportingGraphRequestCallback implements GraphRequest.Callback {
    @Override
    public final void onCompleted(GraphResponse response) {
        try {
            response.toString();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
