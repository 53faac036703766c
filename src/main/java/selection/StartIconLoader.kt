/*
 * Sets a drawable as the layout's start icon, as a stateless singleton callable as a two-argument
 * function.
 */
package selection

import android.graphics.drawable.Drawable
import lokal.libraries.design.views.LokalTextInputLayout

object StartIconLoader : (LokalTextInputLayout, Drawable) -> Unit {
    override fun invoke(view: LokalTextInputLayout, icon: Drawable) {
        view.startIconDrawable = icon
    }
}
