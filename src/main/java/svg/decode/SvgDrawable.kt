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
        // When no viewport is set, the canvas bounds are used. This is written into the shared
        // options, so later draws keep the first canvas's size.
        options.viewPort = options.viewPort ?: SvgDocument.Bounds(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        SvgRenderer(canvas, svg.renderDpi).render(svg, options)
    }
}
