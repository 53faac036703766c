/*
 * Clips a ConstraintLayout and all its children to a rounded rectangle the size of the view, with
 * the radius read from the first styled attribute. onSizeChanged keeps the clip bounds in step
 * with the view size. Both draw and dispatchDraw clip before drawing and restore the canvas
 * afterwards, so the clip covers the background and children without affecting anything drawn
 * after this view.
 */
package lokal.libraries.common.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import lokal.libraries.common.R

class RoundedCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {
    private val clipPath = Path()
    private val bounds: RectF = RectF()
    private val cornerRadius: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerConstraintLayout)
        // The radius defaults to 0, which gives square corners.
        cornerRadius = a.getDimensionPixelSize(0, 0).toFloat()
        a.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Restoring to this saved count undoes the clip and any further saves made during drawing.
        val selection = canvas.save()

        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)

        super.dispatchDraw(canvas)

        canvas.restoreToCount(selection)
    }

    override fun draw(canvas: Canvas) {
        val selection = canvas.save()

        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(clipPath)

        super.draw(canvas)

        canvas.restoreToCount(selection)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Bounds cover the whole view from its top-left corner and stay empty until the first size
        // change.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
