/*
 * Forwards a failure given to a LottieListener to Crashlytics; the payload is cast to
 * Throwable, so any other object makes onResult throw ClassCastException.
 */
package lokal.libraries.common.utils;

import com.airbnb.lottie.LottieListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Records the reported failure with Crashlytics.
 */
public final class CrashRecordingCallback implements LottieListener<Object> {

    @Override
    public final void onResult(final Object payload) {
        FirebaseCrashlytics.getInstance().recordException((Throwable) payload);
    }
}
