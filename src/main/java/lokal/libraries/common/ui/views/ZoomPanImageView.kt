/*
 * Image view that supports pinch zoom, panning and double-tap toggling between fitted and maximum
 * zoom, all by editing one Matrix applied as the image matrix. onMeasure fits and centres the
 * drawable and records its fitted size in origWidth and origHeight. The scale and double-tap
 * listeners multiply that size by saveScale to get the zoomed content size. After each change,
 * fixTranslation pulls the image back so it leaves no blank margin when larger than the view and
 * stays inside the view when smaller. Zoom changes are reported to an optional listener.
 */
package lokal.libraries.common.ui.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import selection.ui.ImagePagerAdapter
import views.ZoomTouchListener
import kotlin.math.min

class ZoomPanImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : AppCompatImageView(context, attributeSet) {
    // The matrix used to move and zoom the image, and a buffer for its values
    var viewMatrix: Matrix?
    var m: FloatArray?

    // Current gesture state
    var mode = NONE

    // Remember some things for zooming
    var last = PointF()
    var start = PointF()
    /**
     * saveScale is the zoom relative to the fitted image, where 1 means fitted; the listeners keep
     * it between minScale and maxScale.
     */
    var minScale = 1f
    var maxScale = 3f
    var saveScale = 1f

    // Original widths of imageview
    var origWidth = 0f
    var origHeight = 0f
    /**
     * Last measured view size, used for centring and for clamping the translation.
     */
    var viewWidth = 0
    var viewHeight = 0
    private var lastMeasuredSize = 0
    // Scale that fits the drawable to the view, set in onMeasure
    private var fitScale = 1f

    val scaleDetector: ScaleGestureDetector
    val gestureDetector: GestureDetector
    private var zoomChangeListener: ImagePagerAdapter.ZoomChangeListener? = null


    companion object {
        // States of zoom. We can be in one of these.
        private const val NONE = 0
        private const val ZOOM = 2
        /**
         * Returns the shift that brings pos back into the allowed range on one axis, or 0 if it is
         * already inside. When the content fits, pos may range from 0 to viewSize - contentSize;
         * when it is larger, from viewSize - contentSize to 0. For example, with view 1000,
         * content 1500 and pos -600, the range is -500..0, so it returns 100.
         */
        fun computeTranslation(
            pos: Float, viewSize: Float,
            contentSize: Float
        ): Float {
            var minPos: Float
            var maxPos: Float
            if (contentSize <= viewSize) { // content fits inside the view
                maxPos = viewSize - contentSize
                minPos = 0f
            } else { // content is too large, don't create blank margins
                minPos = viewSize - contentSize
                maxPos = 0f
            }

            if (pos < minPos) { // Check for exceeding the lower bound
                return -pos + minPos
            }
            if (pos > maxPos) { // Check for exceeding the upper bound
                return -pos + maxPos
            }
            return 0f
        }
    }

    /**
     * Reads the current translation from the matrix and adds the correction for each axis, using
     * the zoomed content size (the orig size times saveScale).
     */
    fun fixTranslation() {
        viewMatrix?.getValues(m)
        val transX = m?.get(Matrix.MTRANS_X) ?: 0f
        val transY = m?.get(Matrix.MTRANS_Y) ?: 0f
        val fixTransX = computeTranslation(transX, viewWidth.toFloat(), origWidth * saveScale)
        val fixTransY = computeTranslation(transY, viewHeight.toFloat(), origHeight * saveScale)

        if (fixTransX != 0f || fixTransY != 0f) viewMatrix?.postTranslate(fixTransX, fixTransY)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Rescale the image when the measured size changes
        if (lastMeasuredSize != viewWidth || lastMeasuredSize != viewHeight) {
            // With no size yet no scale can be computed, so fitting waits for a later measure.
            if (viewWidth == 0 || viewHeight == 0) return
            lastMeasuredSize = viewHeight

            // Refits only when not zoomed, so remeasuring while zoomed keeps the user's zoom and
            // only re-clamps the position.
            if (saveScale == 1f) {
                // Fit to screen.
                val drawable: Drawable = drawable ?: return
                if (drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) return
                val bmWidth = drawable.intrinsicWidth
                val bmHeight = drawable.intrinsicHeight

                Log.d("bmSize", "bmWidth: $bmWidth bmHeight : $bmHeight")

                val scaleX = viewWidth.toFloat() / bmWidth.toFloat()
                val scaleY = viewHeight.toFloat() / bmHeight.toFloat()
                // The smaller ratio makes the whole image fit. With a 1080x1920 view and a
                // 2000x1000 image, scaleX is 0.54 and scaleY is 1.92, so the scale is 0.54 and the
                // image becomes 1080x540.
                val scale = min(scaleX.toDouble(), scaleY.toDouble()).toFloat()
                viewMatrix?.setScale(scale, scale)
                fitScale = scale

                // Center the image
                var redundantYSpace = viewHeight - (scale * bmHeight)
                var redundantXSpace = viewWidth - (scale * bmWidth)
                // Half the leftover space on each side centres the image: for the example above, 0
                // horizontally and (1920 - 540) / 2 = 690 vertically.
                redundantYSpace /= 2.toFloat()
                redundantXSpace /= 2.toFloat()

                viewMatrix?.postTranslate(redundantXSpace, redundantYSpace)

                // Removing both margins leaves the fitted image size, which is the base that
                // saveScale multiplies.
                origWidth = viewWidth - 2 * redundantXSpace
                origHeight = viewHeight - 2 * redundantYSpace
                setImageMatrix(viewMatrix)
            }
            fixTranslation()
        }
    }

    fun setMaxZoom(x: Float) {
        maxScale = x
    }

    fun setZoomChangeListener(listener: ImagePagerAdapter.ZoomChangeListener?) {
        zoomChangeListener = listener
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ZOOM
            return true
        }

        /**
         * Applies the detector's factor to saveScale, then clamps and recomputes the factor so the
         * matrix lands exactly on the clamped value. For example, saveScale 2.5 with factor 1.5
         * gives 3.75, which is clamped to 3, so the applied factor becomes 3 / 2.5 = 1.2.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var mScaleFactor = detector.scaleFactor
            val origScale = saveScale
            saveScale *= mScaleFactor
            if (saveScale > maxScale) {
                saveScale = maxScale
                mScaleFactor = maxScale / origScale
            } else if (saveScale < minScale) {
                saveScale = minScale
                mScaleFactor = minScale / origScale
            }
            zoomChangeListener?.onZoomChanged(saveScale)

            // While the zoomed image still fits the view on either axis, it scales about the view
            // centre. Once it overflows both axes, it scales about the pinch focus so the point
            // under the fingers stays in place.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) viewMatrix?.postScale(
                mScaleFactor,
                mScaleFactor,
                (viewWidth / 2).toFloat(),
                (viewHeight / 2).toFloat()
            )
            else viewMatrix?.postScale(
                mScaleFactor,
                mScaleFactor,
                detector.focusX,
                detector.focusY
            )

            fixTranslation()
            return true
        }
    }

    private inner class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * A zoomed image returns to minScale and is recentred from the fitted size; otherwise it
         * jumps to maxScale about the tapped point. Both paths clamp with fixTranslation, apply
         * the matrix and redraw.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (saveScale > minScale) {
                saveScale = minScale
                // setScale replaces the whole matrix rather than composing with it, which drops
                // the current pan before recentring.
                viewMatrix?.setScale(saveScale * fitScale, saveScale * fitScale)

                val redundantYSpace = (viewHeight - (saveScale * origHeight)) / 2
                val redundantXSpace = (viewWidth - (saveScale * origWidth)) / 2

                viewMatrix?.postTranslate(redundantXSpace, redundantYSpace)
                zoomChangeListener?.onZoomChanged(saveScale)

                imageMatrix = viewMatrix
                fixTranslation()
                invalidate()
            } else {
                val cX = e.x
                val cY = e.y
                saveScale = maxScale
                viewMatrix?.setScale(maxScale * fitScale, maxScale * fitScale, cX, cY)
                zoomChangeListener?.onZoomChanged(saveScale)

                fixTranslation()
                imageMatrix = viewMatrix
                invalidate()
            }

            return true
        }
    }

    /**
     * The MATRIX scale type makes the view draw through viewMatrix, which starts as the identity
     * until onMeasure fits the image.
     */
    init {
        super.setClickable(true)
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        gestureDetector = GestureDetector(context, DoubleTapListener())
        viewMatrix = Matrix()
        m = FloatArray(9)
        setImageMatrix(viewMatrix)
        setScaleType(ImageView.ScaleType.MATRIX)

        setOnTouchListener(ZoomTouchListener(this))
    }
}
