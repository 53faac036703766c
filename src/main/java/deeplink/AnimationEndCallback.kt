/*
 * Handles the end of an Animatable2 animation by clearing the shared AnimationState's running flag
 * and, below API 31, posting its pending action to the main thread.
 */
package deeplink

import app.helpers.ThreadUtils

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.os.Build

class AnimationEndCallback(val state: AnimationState) : Animatable2.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        state.running = false
        // Below API 31 the pending action is run once the animation ends
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            state.pendingAction?.let { state.pendingAction = null; ThreadUtils.runOnMainThread(it) }
        }
    }
}
