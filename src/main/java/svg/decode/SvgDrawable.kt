package svg.decode

import android.graphics.Canvas
import image.RenderableImage
import vector.RenderSettings
import vector.SvgDocument
import vector.SvgRenderer

class SvgDrawable(
    val svg: SvgDocument,
    val renderOptions: RenderSettings?,
    override val width: Int,
    override val height: Int
) : RenderableImage {
    /**
     * Fixed size estimate, independent of width and height.
     */
    override val byteSize: Long get() = 2048L
    override val isOpaque: Boolean get() = true

    override fun draw(canvas: Canvas) {
        val options = renderOptions ?: RenderSettings()
        // When no viewport is set, the canvas bounds are used. This is set only for this draw
        // and the shared options are restored afterwards.
        val previousViewPort = options.viewPort
        options.viewPort = previousViewPort ?: SvgDocument.Bounds(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        try {
            SvgRenderer(canvas, svg.renderDpi).render(svg, options)
        } finally {
            options.viewPort = previousViewPort
        }
    }
}
