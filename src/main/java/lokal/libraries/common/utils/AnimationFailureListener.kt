package lokal.libraries.common.utils

import com.airbnb.lottie.LottieListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Failure listener of the welcome animation: a load failure is recorded, not thrown.
 */
class AnimationFailureListener : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(result)
    }
}
