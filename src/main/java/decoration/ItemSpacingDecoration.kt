package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a row of page dots at the bottom centre of a paged list (a photo pager): radius and
 * spacing in pixels, the current page's dot in activeColor and the others in inactiveColor.
 */
class ItemSpacingDecoration(
    private val radius: Int,
    private val spacing: Int,
    private val activeColor: Int,
    private val inactiveColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // A single page needs no indicator.
        if (count <= 1) return
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val totalWidth = (count - 1) * spacing
        val startX = (parent.width - totalWidth) / 2f
        val y = parent.height - spacing / 2f - radius
        for (i in 0 until count) {
            paint.color = if (i == active) activeColor else inactiveColor
            c.drawCircle(startX + i * spacing, y, radius.toFloat(), paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setEmpty()
    }
}
