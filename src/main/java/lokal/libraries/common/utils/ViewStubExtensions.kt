/*
 * Inflates a ViewStub the first time only: once inflated the stub has left its parent, and a second
 * inflate() would throw.
 */
package lokal.libraries.common.utils

import android.view.ViewStub

fun ViewStub.inflateIfNeeded() {
    if (parent != null) inflate()
}
