/*
 * Receives a bitmap from a Glide load and hands it to a callback with the input layout, wrapped as
 * a drawable built from that layout's resources, while holding the layout only weakly.
 */
package selection

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.lang.ref.WeakReference
import lokal.libraries.design.views.LokalTextInputLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class BitmapIconTarget(
    private val layoutRef: WeakReference<LokalTextInputLayout>,
    private val callback: (layout: LokalTextInputLayout, icon: Drawable) -> Unit
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // If the layout has already been collected, the bitmap is dropped and the callback never
        // runs.
        val layout = layoutRef.get()
        if (layout != null) {
            val drawable = BitmapDrawable(layout.getResources(), resource)
            callback(layout, drawable)
        }
    }
}
