package listing

import android.animation.Animator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView

/**
 * Swaps a package screen's placeholder image for its Lottie animation: once the animation really
 * starts playing the placeholder is hidden, and if the animation is cancelled the placeholder
 * comes back in place of the animation view.
 */
class LottieAnimatorListener(
    private val animationView: LottieAnimationView,
    private val placeholderView: AppCompatImageView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        animationView.visibility = View.VISIBLE
        placeholderView.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        animationView.visibility = View.GONE
        placeholderView.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
