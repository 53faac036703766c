/*
 * Forwards a failure given to an ImageLoadCallback to Crashlytics; the payload is cast to
 * Throwable, so any other object makes onResult throw ClassCastException.
 */
package lokal.libraries.common.utils;

import callbacks.ImageLoadCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Records the reported failure with Crashlytics.
 */
public final class CrashRecordingCallback implements ImageLoadCallback {

    @Override
    public final void onResult(final Object payload) {
        FirebaseCrashlytics.getInstance().recordException((Throwable) payload);
    }
}
