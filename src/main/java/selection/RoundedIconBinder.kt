/*
 * Wraps a loaded bitmap in a RoundedDrawable, gives it the radius_2dp corner radius taken from
 * resources, and sets it as the image of the given icon view.
 */
package selection

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import lokal.feature.dynamic.content.R
import lokal.libraries.design.views.LokalImageView

object RoundedIconBinder : (LokalImageView, Bitmap) -> Unit {

    override fun invoke(iconView: LokalImageView, bitmap: Bitmap) {
        val drawable = RoundedBitmapDrawableFactory.create(iconView.resources, bitmap)
        val corner = iconView.resources.getDimension(R.dimen.radius_2dp)
        // The paint, radius and invalidation run only when the radius differs from the drawable's
        // current one.
        if (drawable.cornerRadius != corner) {
            // A radius of 0.05 px or less counts as no rounding; setting the radius puts the
            // bitmap shader on the paint, or removes it for no rounding.
            drawable.cornerRadius = corner
            // Invalidating makes the drawable redraw with the new radius and shader.
            drawable.invalidateSelf()
        }
        iconView.setImageDrawable(drawable)
    }
}
