/*
 * When the animation fails to load, this hides the Lottie view and shows a static image in its
 * place. The constructor captures the activity, the animation view, the image source string and
 * the image view. onResult ignores its argument and works only from those captured values.
 */
package app.matrimony.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

/**
 * Hides the Lottie animation and loads a static image instead when the animation fails.
 */
public final class PackageListingLoadCallback implements com.airbnb.lottie.LottieListener<Throwable> {
    public final MatrimonyPackageListingActivityOld activity;
    public final LottieAnimationView lottieView;
    public final String message;
    public final ImageView errorIcon;

    public PackageListingLoadCallback(MatrimonyPackageListingActivityOld activity,
                                      LottieAnimationView lottieView,
                                      String message,
                                      AppCompatImageView errorIcon) {
        this.activity = activity;
        this.lottieView = lottieView;
        this.message = message;
        this.errorIcon = errorIcon;
    }

    @Override
    public void onResult(Throwable throwable) {
        int height = MatrimonyPackageListingActivityOld.DEFAULT_INT;
        // GONE rather than INVISIBLE, so the failed animation takes up no layout space and
        // errorIcon can occupy the area.
        lottieView.setVisibility(View.GONE);
        // The string given to the constructor is the source ImageLoader loads into errorIcon, and
        // the activity is passed as the first argument.
        lokal.libraries.common.utils.ImageLoader.loadImage(activity, message, errorIcon, 0);
    }
}
