/*
 * Composable that gets a process-wide coil ImageLoader from a shared holder, creating and
 * publishing it with compare-and-set if none is stored yet. It then builds a state from the model
 * and that loader and passes it to d_2.a together with a transform and layout options.
 */
@file:JvmName("r_2")

package q4

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import p4.B_2
import p4.D_2

@Composable
fun a(
    model: E4.f_2,
    contentDescription: String?,
    modifier: androidx.compose.ui.e_2,
    placeholder: w0.c_2?,
    error: w0.c_2? = null,
    alignment: k0.b_2 = k0.b_2.a_2.e,
    contentScale: G0.i_2 = G0.i_2.a_2.b
) {
    val context = LocalContext.current
    val updater = B_2.b_2.b
    val holder = B_2.a
    // When the holder already holds a loader, that loader is used directly and no lock or loop is
    // needed.
    var imageLoader = updater.get(holder) as? ImageLoader
    if (imageLoader == null) {
        // Kept across retries, so each call builds at most one loader even when the
        // compare-and-set loses a race.
        var newImageLoader: ImageLoader? = null
        outer@ while (true) {
            val current = updater.get(holder)
            if (current is ImageLoader) {
                imageLoader = current
            } else {
                if (newImageLoader == null) {
                    // Factory order: a factory stored in the holder, then an application context
                    // that implements B_2.a_2, and finally D_2.a.
                    val factory = current as? B_2.a_2
                    newImageLoader = if (factory != null) {
                        factory.a(context)
                    } else {
                        val applicationFactory = context.applicationContext as? B_2.a_2
                        if (applicationFactory != null) {
                            applicationFactory.a(context)
                        } else {
                            D_2.a.a(context)
                        }
                    }
                }
                imageLoader = newImageLoader
            }
            // Keep retrying the swap as long as no other thread replaced the stored value
            do {
                if (updater.compareAndSet(holder, current, imageLoader)) {
                    break@outer
                }
            } while (updater.get(holder) === current)
        }
    }
    val state = r4.a_2(model, p_2.a.current, imageLoader as ImageLoader)
    // A custom transform is built only when a placeholder or error painter is given; otherwise
    // g_2.v is used.
    val transform = if (placeholder != null || error != null || error != null) {
        r4.e_2(placeholder, error, error)
    } else {
        g_2.v
    }

    d_2.a(
        state,
        contentDescription,
        modifier,
        transform,
        null,
        alignment,
        contentScale,
        1.0f,
        null,
        1,
        true
    )
}
