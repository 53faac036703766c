package decorations

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per page at the bottom centre of a photo pager, the current page's dot in the
 * active colour. Radius and the distance from the bottom are in pixels.
 */
class DotsIndicatorDecoration(
    private val radius: Int,
    private val bottomOffset: Int,
    private val activeColor: Int,
    private val inactiveColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // A single photo needs no indicator.
        if (count <= 1) return
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val gap = radius * 3f
        val totalWidth = radius * 2f * count + gap * (count - 1)
        var x = (parent.width - totalWidth) / 2f + radius
        val y = parent.height - bottomOffset.toFloat()
        for (i in 0 until count) {
            paint.color = if (i == current) activeColor else inactiveColor
            c.drawCircle(x, y, radius.toFloat(), paint)
            x += radius * 2f + gap
        }
    }
}
