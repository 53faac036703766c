/*
 * Renders a six-digit code entry field as a row of rounded boxes drawn on the canvas in place of
 * the usual edit text background. onMeasure sizes the view to fit six boxes with fixed spacing.
 * onDraw centres each typed character in its box and, while focused, outlines the next empty box
 * in the focus colour with a vertical cursor line. isComplete reports when all six digits are
 * present. Clicks pass through a private handler that moves the caret to the end before calling
 * any listener the caller set.
 */
package lokal.libraries.common.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import lokal.libraries.common.R
import kotlin.math.max
import kotlin.math.min

class OtpEditTextV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs, R.attr.editTextStyle) {
    /**
     * Sets the number of boxes drawn and measured, and the text length that isComplete requires.
     */
    private val digitCount = 6
    private val digitCountFloat = 6f
    private val focusPaint: Paint
    private val cursorPaint: Paint
    private val idlePaint: Paint
    /**
     * Buffers are created on first use and reused on every draw, so onDraw does not allocate them
     * each frame.
     */
    private val textWidthsLazy: Lazy<FloatArray> = lazy { FloatArray(digitCount) }
    private val boundsLazy: Lazy<Rect> = lazy { Rect() }
    private var clickListener: OnClickListener? = null

    private var cursorState = 1
    /**
     * Radius, gap and minimum box size come from dimension resources, so they scale with screen
     * density.
     */
    private val cornerRadius: Float = resources.getDimension(R.dimen.dimen_16)
    private val boxSpacing: Float = resources.getDimension(R.dimen.dimen_16)
    private val minBoxSize: Float = resources.getDimension(R.dimen.dimen_32)
    /**
     * Only invalidates. onDraw reposts it while the cursor is shown, so the view keeps redrawing
     * every 30 ms until the cursor box is no longer drawn.
     */
    private val cursorBlinker = Runnable { invalidate() }

    private val bound: Rect
        get() = boundsLazy.value

    private val textWidths: FloatArray
        get() = textWidthsLazy.value

    private val textLength: Int
        get() = text?.length ?: 0

    init {
        val strokeWidth = resources.getDimension(R.dimen.dimen_4)
        // Copies the text paint so it keeps its settings, then switches it to a primary-colour
        // stroke for the active box outline.
        focusPaint = Paint(paint).apply {
            color = ContextCompat.getColor(context, R.color.colorPrimary)
            this.strokeWidth = strokeWidth
            style = Paint.Style.STROKE
        }
        cursorPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.colorPrimary)
            this.strokeWidth = strokeWidth
            style = Paint.Style.STROKE
        }
        idlePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.colorEditText)
            style = Paint.Style.STROKE
        }

        // Removes the default background so only the drawn boxes show.
        setBackgroundResource(0)
        // The real listener is installed on the superclass once. The override below only stores
        // the caller's listener, so handleClick always runs first.
        super.setOnClickListener { view -> handleClick(this, view) }
    }

    /**
     * Always throws, so no custom selection action mode can be attached to this field.
     */
    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun isComplete(): Boolean {
        return textLength == digitCount
    }

    // Draws one box per digit with the typed character centred in it, or a cursor in the focused empty box
    override fun onDraw(canvas: Canvas) {
        // Boxes share the padded width: six boxes plus five gaps. For example, with 300 px
        // available and 16 px spacing, each box is (300 - 80) / 6 ≈ 36.7 px and left starts at
        // paddingLeft, since the row fills the width exactly.
        val availableWidth = (width - paddingRight - paddingLeft).toFloat()
        val boxSize = (availableWidth - (digitCountFloat - 1) * boxSpacing) / digitCountFloat
        val count = digitCount
        val spacing = boxSpacing
        var left = (availableWidth - ((count - 1) * spacing + count * boxSize)) / 2 + paddingLeft

        // Boxes stand on the bottom padding line and extend upward by boxSize, so they are square.
        val yPos: Float = height - paddingBottom.toFloat()
        paint.getTextWidths(text, 0, textLength, textWidths)
        var textHeight = 0
        val currentText = text
        if (currentText != null) {
            val textStr = currentText.toString()
            // The glyph height from the text bounds is used to centre characters vertically inside
            // each box.
            paint.getTextBounds(textStr, 0, currentText.length, bound)
            textHeight = bound.height()
        }

        for (i in 0..<count) {
            // The cursor belongs to the first empty box, whose index equals the text length, and
            // shows only while the view has focus.
            val isCursorVisible = textLength == i && hasFocus()

            val p = (if (isCursorVisible) focusPaint else idlePaint)
            canvas.drawRoundRect(left, yPos - boxSize, left + boxSize, yPos,
                cornerRadius,
                cornerRadius, p
            )
            if (textLength > i) {
                val drawnText = text
                if (drawnText != null) {
                    canvas.drawText(
                        drawnText, i, i + 1, left + boxSize / 2 - textWidths[i] / 2,
                        height - paddingBottom - ((boxSize - textHeight) / 2), paint
                    )
                }
            } else {
                if (isCursorVisible) {
                    val x = left + boxSize / 2
                    val third = boxSize / 3
                    canvas.drawLine(
                        x,
                        yPos - 2 * third,
                        x,
                        yPos - third,
                        cursorPaint
                    )

                    // Removing before reposting keeps at most one pending redraw queued.
                    removeCallbacks(cursorBlinker)
                    postOnAnimationDelayed(cursorBlinker, 30)
                }
            }

            left += if (boxSpacing < 0) boxSize * 2 else boxSize + boxSpacing
        }
    }

    /**
     * A box is at least minBoxSize, or larger if the offered width allows. The needed size is six
     * boxes plus five gaps wide and one box high, plus padding. EXACTLY keeps the given size,
     * AT_MOST takes the smaller of given and needed, and UNSPECIFIED takes the needed size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        val boxSize = max(
            minBoxSize,
            ((width - paddingRight - paddingLeft) - (digitCountFloat - 1) * boxSpacing) / digitCountFloat
        )

        val neededWidth =
            (paddingLeft + boxSize * digitCount + boxSpacing * (digitCount - 1) + paddingRight).toInt()
        val neededHeight = (paddingTop + boxSize + paddingBottom).toInt()

        when (wMode) {
            MeasureSpec.EXACTLY -> {}
            MeasureSpec.AT_MOST -> {
                width = min(width, neededWidth)
            }

            MeasureSpec.UNSPECIFIED -> {
                width = neededWidth
            }
        }
        when (hMode) {
            MeasureSpec.EXACTLY -> {}
            MeasureSpec.AT_MOST -> {
                height = min(height, neededHeight)
            }

            MeasureSpec.UNSPECIFIED -> {
                height = neededHeight
            }
        }

        setMeasuredDimension(width, height)
    }

    companion object {
        private const val INITIAL_STATE = 0x00

        /**
         * Moves the caret after the last character before notifying the stored listener, so a tap
         * never leaves it in the middle of the code; a null listener is skipped.
         */
        private fun handleClick(editText: OtpEditTextV2, view: View) {
            editText.setSelection(editText.textLength)
            editText.clickListener?.onClick(view)
        }
    }
}
