/*
 * A Facebook Graph request callback that ignores the response, for callers that need a callback
 * but no handling.
 */
package lokal.libraries.common.analytics.trackers;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class EmptyGraphRequestCallback implements GraphRequest.Callback {
    @Override
    public final void onCompleted(GraphResponse response) {
    }
}
