/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The view engine: builds a native campaign's view from its payload with the module's own view
 * helpers (inapp/view/ViewEngineUtilsKt: sizes from styles, margins, borders, colours, gravity,
 * focus colours) and its listeners (ActionClickListener for a widget's actions,
 * RatingBarChangeListener for a rating, FocusChangeListener for focus). The result is a
 * full-screen RelativeLayout (dimmed behind a popup) holding the primary container and its
 * widgets; each widget carries the tag "moe_widget_<id>".
 */
package inapp.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.registry.ContainerPayload
import app.registry.InAppCampaignPayload
import app.registry.RatingWidgetPayload
import core.sdk.CampaignDimensions
import inapp.model.Axis
import inapp.model.WidgetType
import inapp.model.style.ButtonTextStyle
import inapp.model.style.ViewStyle
import inapp.rating.RatingTemplate
import inapp.rating.RatingTemplateItem
import sdkmodel.SdkInstance

/**
 * Builds the campaign's view from the payload's primary container alone: createInApp must run
 * first, since it sets rootView, which the click and focus listeners of each widget are given.
 * Text, button, close-button, image and rating widgets become views, and any other widget type is
 * skipped. In this stub, statusBarHeight and primaryContainerExclude stay fixed at zero.
 */
class ViewEngine(
    val context: Context,
    @JvmField val sdkInstance: SdkInstance,
    @JvmField val contentCallback: InAppCampaignPayload,
    @JvmField val deviceDimensions: CampaignDimensions
) {
    @JvmField
    val statusBarHeight = 0

    @JvmField
    val primaryContainerExclude = CampaignDimensions(0, 0)

    /** The campaign's root view once created. */
    @JvmField
    var rootView: View? = null

    private val density = context.resources.displayMetrics.density

    /** The campaign's view, or null when it has nothing to show. */
    fun createInApp(): View? {
        sdkInstance.logger.log(message = InAppDimensionLog(this, 0))
        val container = contentCallback.primaryContainer ?: return null
        val root = RelativeLayout(context)
        rootView = root
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (contentCallback.templateType != "NON_INTRUSIVE") root.setBackgroundColor(Color.argb(120, 0, 0, 0))
        root.isClickable = true
        val primary = createPrimaryContainer(container)
        val params = RelativeLayout.LayoutParams(primary.layoutParams.width, primary.layoutParams.height)
        params.addRule(if (contentCallback.templateType == "FULL_SCREEN") RelativeLayout.ALIGN_PARENT_TOP else RelativeLayout.CENTER_IN_PARENT)
        root.addView(primary, params)
        sdkInstance.logger.log(message = InAppCreationLog(0))
        return root
    }

    private fun createPrimaryContainer(container: ContainerPayload): LinearLayout {
        val dimensions = getDimensionFromStyle(deviceDimensions, container.style)
        sdkInstance.logger.log(message = ContainerDimensionLog(dimensions, 0))
        val layout = LinearLayout(context)
        layout.orientation = if (container.vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        layout.layoutParams = ViewGroup.LayoutParams(dimensions.width, dimensions.height)
        layout.gravity = Gravity.CENTER_HORIZONTAL
        val padding = transformMargin2(sdkInstance, deviceDimensions, container.style.padding)
        layout.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        layout.applyBackgroundWithOutline(background(container.style), contentCallback.templateType)
        val axis = if (container.vertical) Axis.VERTICAL else Axis.HORIZONTAL
        for (widget in container.widgets) {
            sdkInstance.logger.log(message = WidgetCreationLog(widget, 0))
            val view = createWidget(widget) ?: continue
            view.tag = "moe_widget_${widget.id}"
            val size = getDimensionFromStyle(CampaignDimensions(dimensions.width, deviceDimensions.height), widget.style.viewStyle)
            val params = LinearLayout.LayoutParams(size.width, size.height)
            val margin = transformMargin2(sdkInstance, deviceDimensions, widget.style.viewStyle.margin)
            params.setMargins(margin.left, margin.top, margin.right, margin.bottom)
            applyChildGravity(params, axis, widget.style.viewStyle)
            layout.addView(view, params)
        }
        sdkInstance.logger.log(message = ContainerCreationLog(0))
        return layout
    }

    private fun background(style: ViewStyle): GradientDrawable {
        val drawable = GradientDrawable()
        style.background?.let { drawable.setColor(it.toColorInt()) }
        style.border?.let { applyBorder(it, drawable, density) }
        return drawable
    }

    private fun createWidget(widget: RatingWidgetPayload): View? {
        val view: View = when (widget.widgetType) {
            WidgetType.TEXT -> TextView(context).also { text(it, widget) }
            WidgetType.BUTTON -> {
                sdkInstance.logger.log(message = WidgetCreationLog(widget, 1))
                Button(context).also { text(it, widget) }
            }
            WidgetType.CLOSE_BUTTON -> {
                sdkInstance.logger.log(message = WidgetLog(widget, 0))
                Button(context).also { text(it, widget); if (it.text.isEmpty()) it.text = "\u00D7" }
            }
            WidgetType.IMAGE -> ImageView(context).also {
                // The image itself is not fetched; a plain block stands in its place.
                it.setBackgroundColor(Color.LTGRAY)
                sdkInstance.logger.log(message = WidgetLog(widget, 2))
            }
            WidgetType.RATING -> RatingBar(context).also {
                sdkInstance.logger.log(message = RatingWidgetLog2(widget, 1))
                it.numStars = widget.maxRating
                it.stepSize = 1f
                val items = (1..widget.maxRating).associateWith { rating -> RatingTemplateItem(rating.toString()) }
                it.onRatingBarChangeListener = RatingBarChangeListener(this, widget, RatingTemplate(items))
            }
            else -> return null
        }
        if (widget.widgetType != WidgetType.RATING) {
            val actions = widget.actions
            if (actions.isNullOrEmpty()) {
                sdkInstance.logger.log(message = ViewEngineMessages(0))
            } else {
                view.setOnClickListener(ActionClickListener(0, InAppViewContext(context, sdkInstance, rootView!!, contentCallback), actions))
            }
        }
        if (view is Button) view.onFocusChangeListener = FocusChangeListener(0, InAppViewContext(context, sdkInstance, rootView!!, contentCallback), widget)
        return view
    }

    private fun text(view: TextView, widget: RatingWidgetPayload) {
        view.text = widget.content
        val style = widget.style.viewStyle as ButtonTextStyle
        view.textSize = style.defaultStyle.fontSize
        view.setTextColor(getFontColorStateList2(sdkInstance, style))
        view.gravity = Gravity.CENTER
        if (style.background != null || style.border != null) view.applyBackgroundWithOutline(background(style), contentCallback.templateType)
    }
}
