/*
 * Extends NestedScrollView to call an optional EdgeListener on every scroll change that leaves the
 * view at the top or bottom of its content.
 */
package lokal.libraries.common.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class NestedScrollViewForSheet(context: Context, attrs: AttributeSet?) : NestedScrollView(
    context, attrs
) {
    interface EdgeListener {
        /**
         * Called when the top or the bottom edge is reached.
         */
        fun onEdgeReached()
    }

    private var edgeListener: EdgeListener? = null

    fun getEdgeListener(): EdgeListener? {
        return edgeListener
    }

    fun setEdgeListener(l: EdgeListener?) {
        edgeListener = l
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        val view = getChildAt(childCount - 1)
        // diff is how far the last child's bottom lies below the visible bottom edge; for example,
        // a child bottom of 1000 with height 600 and scrollY 400 gives 0, which counts as the end.
        val diff = view.bottom - (height + scrollY)
        if (diff <= 0 || scrollY == 0) {
            if (edgeListener != null) {
                edgeListener!!.onEdgeReached()
            }
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }
}
