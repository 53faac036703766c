/*
 * When the sheet's nested scroll view reports reaching its edge, this sends the CSAT fragment's
 * sheet a synthetic touch release.
 */
package matrimony.csat

import android.os.SystemClock
import android.view.MotionEvent
import lokal.libraries.common.ui.widgets.NestedScrollViewForSheet

class SheetEdgeListener(
    private val fragment: CsatPopupFragment
) : NestedScrollViewForSheet.EdgeListener {
    override fun onEdgeReached() {
        // Synthetic ACTION_UP (1) dispatched to the sheet
        val upEvent1 =
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, 1, 0f, 0f, 0)
        // The event is timed 100 ms after its down time, at 0,0; a null binding sends nothing.
        fragment.binding?.sheet?.dispatchTouchEvent(upEvent1)
    }
}
