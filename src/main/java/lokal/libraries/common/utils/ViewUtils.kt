/*
 * Small view helpers. Extensions add a RecyclerView decoration or inflate a ViewStub at most once,
 * set text, visibility and corner rounding, and start a looping Lottie animation loaded from a
 * URL. The ViewUtils object forwards to those extensions for callers that use the object form.
 */
package lokal.libraries.common.utils

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Adds the decoration only while the list has no item decoration yet.
 */
fun RecyclerView.addDecorationIfMissing(decoration: RecyclerView.ItemDecoration){
    // Only the count is checked, so any existing decoration, even a different one, keeps this one
    // from being added.
    if(itemDecorationCount == 0) addItemDecoration(decoration)
}

/**
 * Inflates the stub only while it still has a parent.
 */
inline fun ViewStub.inflateIfAttached() {
    // Inflating replaces the stub in its parent and clears the stub's parent, so a second call
    // finds null and does nothing.
    if (parent != null) {
        inflate()
    }
}
/**
 * Stub helpers called as ViewUtils.x by the screens.
 */
object ViewUtils {
    /** Inflates the stub the first time; once inflated it is detached and later calls do nothing. */
    fun inflateStub(stub: ViewStub) = stub.inflateIfAttached()

    /**
     * Same as inflateStub: a view inflated earlier is not made visible again.
     */
    fun showOrInflate(stub: ViewStub) = stub.inflateIfAttached()

    fun addItemDecoration(list: RecyclerView, decoration: RecyclerView.ItemDecoration) = list.addDecorationIfMissing(decoration)

    fun show(stub: ViewStub) = stub.inflateIfAttached()

    fun setCornerRadius(view: ShapeableImageView, radius: Float) = view.setCornerSize(radius)

    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    fun hideView(view: View) {
        view.visibility = View.GONE
    }
}

/**
 * Loops the animation from a fixed URL without end. Load failures go to AnimationFailureListener,
 * and exceptions thrown during setup are recorded to Crashlytics instead of being passed on.
 */
fun LottieAnimationView.playWelcomeAnimation(){
    try{
        val welcomeAnimation  = "https://matrimony-cdn.media-assets.example/matrimony-creatives/animation_welcome_offer_v2.json"

        if(welcomeAnimation.isEmpty()) return
        repeatCount = LottieDrawable.INFINITE
        repeatMode = LottieDrawable.RESTART
        setFailureListener(AnimationFailureListener())
        setAnimationFromUrl(welcomeAnimation)
        playAnimation()
    }catch (ex:Exception){
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}
fun AppCompatTextView.setTextFormatted(text: String) {
    // Compact mode turns HTML tags into spans and puts single line breaks between block elements.
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
fun TextView.setTextOrHide(s: String?) {
    // Blank text such as "  " hides the view just as null does. Any other text shows the view
    // again, which restores it when the view is reused.
    if (s == null || s.isBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = s
    }
}
fun ShapeableImageView.setCornerSize(cornerSize: Float) {
    // Rebuilds from the current model so other shape settings stay, and only the four corners
    // change to rounded with this size.
    this.shapeAppearanceModel = this.shapeAppearanceModel
        .toBuilder()
        .setAllCorners(CornerFamily.ROUNDED, cornerSize)
        .build()
}
