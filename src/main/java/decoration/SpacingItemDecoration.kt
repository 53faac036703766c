package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds spacing between view holders in a Recycler View
 *
 * @horizontalSpacing (actual spacing in px is horizontalSpacing / 2) makes one side from the center
 */
class SpacingItemDecoration(
    val horizontalSpacing: Int,
    val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lastPosition = state.itemCount - 1
        val position = parent.getChildAdapterPosition(view)
        // Each item takes half on both sides, so neighbours add up to the full value: 16 gives 8 +
        // 8, and an odd 15 gives 7 + 7.
        outRect.right = horizontalSpacing / 2
        outRect.left = horizontalSpacing / 2
        // Vertical spacing is only applied to the last item.
        if (position == lastPosition) {
            // Uses integer division, as the horizontal halves do.
            outRect.bottom = verticalSpacing / 2
            outRect.top = verticalSpacing / 2
        }
    }
}
