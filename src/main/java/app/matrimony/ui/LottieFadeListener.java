/*
 * When the Lottie animation starts, this listener shows the animation view and hides the package
 * image view. Only the start event is overridden.
 */
package app.matrimony.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Lottie fade animation listener for package image.
 */
public final class LottieFadeListener extends AnimatorListenerAdapter {
    public final LottieAnimationView animationView;
    public final ImageView imageView;

    public LottieFadeListener(LottieAnimationView animationView, AppCompatImageView imageView) {
        this.animationView = animationView;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // The two views swap rather than overlap.
        this.animationView.setVisibility(View.VISIBLE);
        this.imageView.setVisibility(View.GONE);
    }
}
