/*
 * Swaps a placeholder image for the Lottie view at the moment the animation starts, so the
 * placeholder stays on screen until then.
 */
package app.matrimony.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Shows the animation view and hides the placeholder when the animation starts.
 */
public final class AnimationStartListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;
    public final ImageView placeholderView;

    public AnimationStartListener(LottieAnimationView animationView,
                                  AppCompatImageView placeholderView) {
        this.animationView = animationView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Both visibility changes happen in the same callback, so once the animation has started
        // only the animation view is visible.
        animationView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }
}
