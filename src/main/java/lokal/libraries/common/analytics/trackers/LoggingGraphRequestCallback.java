/*
 * A Graph request callback that only converts the response to a string and discards the result.
 */
package lokal.libraries.common.analytics.trackers;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class LoggingGraphRequestCallback implements GraphRequest.Callback {
    @Override
    public final void onCompleted(GraphResponse response) {
        response.toString();
    }
}
