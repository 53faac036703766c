/*
 * Image-load callback for the package listing. Whatever result arrives, it hides the Lottie
 * animation view and then asks ImageLoader to load the text string into the image view.
 */
package app.matrimony.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.libraries.common.utils.ImageLoader;

/**
 * Image loader callback for package listing.
 */
public final class MatrimonyPackageImageLoader implements LottieListener<Throwable> {
    public final MatrimonyPackageListingActivity activity;
    public final LottieAnimationView animationView;
    public final String text;
    public final ImageView imageView;

    public MatrimonyPackageImageLoader(
            MatrimonyPackageListingActivity activity,
            LottieAnimationView animationView,
            String text,
            AppCompatImageView imageView) {
        this.activity = activity;
        this.animationView = animationView;
        this.text = text;
        this.imageView = imageView;
    }

    @Override
    public final void onResult(Throwable result) {
        // The result is cast to Throwable, so a non-null value of another type throws
        // ClassCastException before any view changes. A null result passes the cast.
        Throwable error = (Throwable) result;
        int stability = MatrimonyPackageListingActivity.STABILITY;
        MatrimonyPackageListingActivity activity = this.activity;
        activity.getClass();
        // The animation is hidden before the image is requested, so the two are not shown together.
        this.animationView.setVisibility(View.GONE);
        ImageLoader.loadImage(activity, this.text, this.imageView, 0);
    }
}
