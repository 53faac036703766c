package views

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import lokal.libraries.common.ui.views.ZoomPanImageView

/**
 * Touch handling of a ZoomPanImageView: feeds the pinch and double-tap detectors, and pans the
 * image with one finger, keeping it inside the view through fixTranslation.
 */
class ZoomTouchListener(private val view: ZoomPanImageView) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        view.scaleDetector.onTouchEvent(event)
        view.gestureDetector.onTouchEvent(event)
        val curr = PointF(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.last.set(curr)
                view.start.set(view.last)
                view.mode = DRAG
            }
            MotionEvent.ACTION_MOVE -> if (view.mode == DRAG) {
                // No pan along an axis on which the zoomed image still fits the view.
                val dx = if (view.origWidth * view.saveScale <= view.viewWidth) 0f else curr.x - view.last.x
                val dy = if (view.origHeight * view.saveScale <= view.viewHeight) 0f else curr.y - view.last.y
                view.viewMatrix?.postTranslate(dx, dy)
                view.fixTranslation()
                view.last.set(curr.x, curr.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> view.mode = NONE
        }
        view.imageMatrix = view.viewMatrix
        view.invalidate()
        return true
    }

    private companion object {
        const val NONE = 0
        const val DRAG = 1
    }
}
