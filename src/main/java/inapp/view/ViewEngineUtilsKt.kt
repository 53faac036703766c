/*
 * Helpers used while building and removing in-app campaign views. They turn percentage style
 * values into pixels, and they build backgrounds, borders, gravities, focus-dependent text colors
 * and sizes, and focus and key wiring for nudges. The TV-only paths hide the soft keyboard. When
 * the app goes to the background, they detach every tracked campaign view, clear caches, report
 * the dismissal and may block until the in-app activity is gone. Shared state lives in
 * InAppViewStore, CurrentActivityHolder and the controller's cache helper, which these functions
 * read and change in place.
 */
@file:JvmName("ViewEngineUtilsKt")
package inapp.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.messaging.action.Action
import app.action.SetTextAction
import device.ChangedFlags
import app.messaging.model.ModalPosition
import app.registry.BorderInfo
import app.registry.CampaignPayload
import app.registry.ColorInfo
import app.registry.InAppCampaignPayload
import app.registry.MarginInfo
import app.registry.RatingWidgetPayload
import app.registry.ResolvedMargin
import app.utils.IntentUtils
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import core.sdk.CampaignDimensions
import sdkmodel.SdkInstance
import inapp.action.CurrentActivityHolder
import inapp.action.InAppModuleHelper
import inapp.action.InAppRepository
import inapp.action.NonIntrusiveNudgeHelper
import inapp.model.Alignment
import inapp.model.Axis
import inapp.model.ImpressionType
import inapp.model.InAppConfigMeta
import inapp.model.style.ButtonTextStyle
import inapp.model.style.ViewStyle
import inapp.action.InAppViewStore

/**
 * Writes the receiver string into every SetTextAction in the list, changing those actions in
 * place; other action types are ignored and an empty list does nothing.
 */
internal fun String.setContentOnActions(
    actions: List<Action>,
) {
    val setTextActions = actions.filterIsInstance<SetTextAction>()
    setTextActions.forEach { it.content = this }
}

@Suppress("SameParameterValue")
internal fun View.applyBackgroundWithOutline(
    drawable: Drawable?,
    @Suppress("UNUSED_PARAMETER") templateType: String,
) {
    background = drawable
    // Taking the outline from the background lets clipToOutline clip the view and its content to
    // the drawable's shape, such as rounded corners.
    outlineProvider = ViewOutlineProvider.BACKGROUND
    clipToOutline = true
}

/**
 * Does nothing unless remote config enables waiting and the device is a TV.
 */
internal fun waitUntilInAppActivityClosed(context: Context, sdkInstance: SdkInstance) {
    with(sdkInstance) {
        if (!remoteConfig.inAppConfig.waitUntilClosed) {
            return
        }
        if (!IntentUtils.isTvPlatform(context)) {
            return
        }
        val activity: Activity? = CurrentActivityHolder.getCurrentActivity()
        if (activity == null) {
            logger.log {
                ActivityNotFoundLog()
            }
            return
        }
        // Only the in-app activity is finished here; any other current activity returns at once.
        if (activity.javaClass.name == "com.moengage.inapp.internal.activity.MoEInAppActivity") {
            logger.log {
                InAppActivityWaitLog()
            }
            // Finishing is posted to the main thread, and the loop below then polls the holder. It
            // exits once the in-app activity is destroyed, or once a current activity exists and its
            // name is non-null and differs from the in-app activity's name.
            IntentUtils.runOnMainThread(FinishActivityTask(activity))
            // Spin until the in-app activity is destroyed or another activity is resumed
            var activityName: String?
            do {
                activityName = CurrentActivityHolder.getCurrentActivityName()
            } while (!activity.isDestroyed && (CurrentActivityHolder.getCurrentActivity() == null || activityName == null ||
                activityName == "com.moengage.inapp.internal.activity.MoEInAppActivity"
            ))
        }
    }
}

/**
 * Radius and width arrive unscaled and are multiplied by scale; width 2.0 with scale 2.5 gives a 5
 * px stroke. A zero radius leaves the drawable's radius untouched, and a stroke is set only when a
 * color exists and the width is nonzero.
 */
internal fun applyBorder(
    border: BorderInfo,
    drawable: GradientDrawable,
    scale: Float,
) {
    if(border.radius != 0.0) {
        drawable.cornerRadius = border.radius.toFloat() * scale
    }
    border.color?.let {
        if(border.width != 0.0) {
            drawable.setStroke((border.width * scale).toInt(), it.toColorInt())
        }
    }
}

/**
 * Alpha is a 0..1 fraction rounded to 0..255, so 0.5 becomes (127.5 + 0.5) = 128; the red, green
 * and blue values are passed through as they are.
 */
internal fun ColorInfo.toColorInt(): Int {
    return Color.argb(
        (alpha * 255.0f + 0.5f).toInt(),
        red,
        green,
        blue,
    )
}

/**
 * Builds a ColorStateList with the focused color first, so it matches while focused, and the
 * default color second under an empty state set, which matches any state.
 */
internal fun getFontColorStateList2(
    sdkInstance: SdkInstance,
    style: ButtonTextStyle,
): ColorStateList {
    sdkInstance.logger.log { "InApp_8.5.0_ViewEngineUtils getFontColorStateList() : " }
    val colors = mutableListOf<Int>()
    // The value -1 marks a slot that no style filled, so the code can detect it below.
    val states = Array(2) { intArrayOf(-1) }

    // Focus state
    style.focusStyle?.textStyle?.let {
        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils getFontColorStateList() : adding color"
        }
        colors.add(it.color.toColorInt())
        states[0] = intArrayOf(android.R.attr.state_focused)
    }

    // Non-focus state
    style.defaultStyle.color?.let {
        states[1] = IntArray(0)
        colors.add(it.toColorInt())
    }

    // Remove unfilled state entries
    val adjustedStates = states.filterNot { it.size == 1 && it[0] == -1 }.toTypedArray()

    val colorStateList = ColorStateList(adjustedStates, colors.toIntArray())

    sdkInstance.logger.log {
        "InApp_8.5.0_ViewEngineUtils getFontColorStateList() : states: ${adjustedStates.contentToString()}"
    }

    return colorStateList
}


internal fun scaleBitmap(imageBitmap: Bitmap, dimension: CampaignDimensions): Bitmap {
    // Passing true enables bilinear filtering while resizing to the exact campaign dimensions.
    return Bitmap.createScaledBitmap(imageBitmap, dimension.width, dimension.height, true)
}

/**
 * Width is a percentage of the parent width, so 50.0 of 1080 gives 540. A height of -2.0 maps to
 * WRAP_CONTENT; otherwise the height is a percentage of the parent height.
 */
internal fun getDimensionFromStyle(
    viewDimension: CampaignDimensions,
    style: ViewStyle
): CampaignDimensions {
    return CampaignDimensions(
        width = percentToPixels(style.width, viewDimension.width),
        height = if (style.height == -2.0) ViewGroup.LayoutParams.WRAP_CONTENT else percentToPixels(
            style.height,
            viewDimension.height
        )
    )
}

internal fun setupNudgeFocus(
    context: Context,
    focusView: View,
    inAppView: View,
    sdkInstance: SdkInstance,
    payload: InAppCampaignPayload
) {
    sdkInstance.logger.log {
        ViewFocusLog(inAppView = inAppView, focusView = focusView)()
    }
    // Non-intrusive nudges get no focus setup. All other types post FocusSetupRunnable to the main
    // thread.
    if (payload.type == "NON_INTRUSIVE") {
        return
    }
    IntentUtils.runOnMainThread(
        FocusSetupRunnable(
            sdkInstance = sdkInstance,
            inAppView = inAppView,
            payload = payload,
            focusView = focusView,
            context = context
        )
    )
}

internal fun trackNudgeDisplay(
    sdkInstance: SdkInstance,
    inAppConfigMeta: InAppConfigMeta,
    context: Context
) {
    // Adds the campaign to the controller cache under the current screen name, then marks it shown
    // for that screen and campaign id.
    val nudgeCache =
        InAppModuleHelper.getInAppController(sdkInstance).cacheHelper
    val temp = CurrentActivityHolder.getCurrentScreenName()
    nudgeCache.add(
        context,
        inAppConfigMeta,
        temp,
    )

    nudgeCache.markShown(
        CurrentActivityHolder.getCurrentScreenName(),
        inAppConfigMeta.campaignId
    )
}

/**
 * Acts only on TV platforms with a non-null view. Any Throwable is caught and only logged.
 */
internal fun hideSoftKeyboard(sdkInstance: SdkInstance, view: View?) {
    try {
        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils hideSoftKeyBoard() : "
        }
        if (view == null) {
            sdkInstance.logger.log {
                "InApp_8.5.0_ViewEngineUtils hideSoftKeyBoard() : None of the view is in the focus"
            }
            return
        }
        val context = view.context
        if (!IntentUtils.isTvPlatform(context)) {
            sdkInstance.logger.log {
                "InApp_8.5.0_ViewEngineUtils hideSoftKeyBoard() : Not a TV platform, keyboard hiding not required"
            }
            return
        }

        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide the keyboard for the window that holds the given view.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Throwable) {
        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils hideSoftKeyBoard() : "
        }
    }
}

fun removeNonIntrusiveNudgeFromCache(
    sdkInstance: SdkInstance,
    campaignPayload: CampaignPayload
){
    sdkInstance.logger.log {
        "InApp_8.5.0_ViewEngineUtils removeNonIntrusiveNudgeFromCache() : "
    }
    // Only non-intrusive campaigns are removed; the cast below depends on this type check.
    if (campaignPayload.type != "NON_INTRUSIVE") return

    val payload = campaignPayload as InAppCampaignPayload
    val campaignId = campaignPayload.campaignId

    NonIntrusiveNudgeHelper.removeFromCache(sdkInstance, payload.nudgeData, campaignId)
}

/**
 * On TV only, handles each stored campaign config in turn: it detaches the view, clears caches,
 * reports the dismissal and waits for the in-app activity to close.
 */
internal fun Context.removeViewOnAppBackgroundIfRequired2(
    sdkInstance: SdkInstance,
) {
    sdkInstance.logger.log {
        "InApp_8.5.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : "
    }
    if (!IntentUtils.isTvPlatform(this)) {
        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : platform type is not tv"
        }
        return
    }
    val context = this
    val campaignConfigs = InAppViewStore.getInAppConfigs(sdkInstance)

    campaignConfigs.forEach { (campaignId, inAppConfigMeta) ->
        val trackedViews = InAppViewStore.viewsByCampaignId

        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : removing $campaignId"
        }

        // Campaigns with no tracked view are skipped.
        val inAppView = trackedViews[campaignId] ?: return@forEach
        // Detaching is posted to the main thread, while the cleanup below continues on the calling
        // thread.
        IntentUtils.runOnMainThread {
            val parent = inAppView.parent as ViewGroup
            parent.removeView(inAppView)
        }
        try {
            sdkInstance.logger.log { ViewRemovalStartLog() }
            val modHelper = InAppModuleHelper
            val nudgeCache = modHelper.getInAppController(sdkInstance).cacheHelper
            sdkInstance.logger.log { CacheClearStartLog() }
            CurrentActivityHolder.setSessionTerminating(false)

            // Creates the shared repository on first use. The second null check inside the lock
            // stops two threads from each storing their own instance.
            val inAppRepository = InAppRepository.instance ?: synchronized(InAppRepository::class.java) {
                val repository = InAppRepository.instance ?: InAppRepository()
                InAppRepository.instance = repository
                repository
            }
            inAppRepository.removeCachedCampaigns()

            // The view stays untracked even though it was already detached, and the DISMISS
            // lifecycle change is sent after that.
            trackedViews.remove(inAppConfigMeta.campaignId)
            modHelper.getInAppController(sdkInstance)
                .notifyLifecycleChange(inAppConfigMeta, ImpressionType.DISMISS)

            sdkInstance.logger.log { ViewRemovalSuccessLog() }
            nudgeCache.clear()
        } catch (e: Throwable) {
            // Cleanup failures are only logged, so the dismiss event below is still tracked.
            sdkInstance.logger.log { ViewRemovalErrorLog() }
        }
        ChangedFlags.trackInAppDismissEvent(
            context,
            sdkInstance,
            inAppConfigMeta,
            "app_background"
        )

        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : view removed for $campaignId"
        }
        // Runs once per removed campaign, so the wait may repeat for each campaign.
        waitUntilInAppActivityClosed(context, sdkInstance)
    }
}

internal fun applyInAppPositionGravity(
    sdkInstance: SdkInstance,
    params: FrameLayout.LayoutParams,
    inAppPosition: ModalPosition
) {
    sdkInstance.logger.log {
        AppliedPositionLog(inAppPosition = inAppPosition)()
    }
    // Each supported position is pinned to a screen edge. Any other position throws, which stops
    // view creation.
    val gravity = when (inAppPosition) {
        ModalPosition.TOP -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
        ModalPosition.BOTTOM -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        ModalPosition.BOTTOM_LEFT -> Gravity.START or Gravity.BOTTOM
        ModalPosition.BOTTOM_RIGHT -> Gravity.END or Gravity.BOTTOM
        else -> throw CouldNotCreateViewException("Unsupported InApp position: $inAppPosition")
    }

    sdkInstance.logger.log {
        ResolvedGravityLog(gravity = gravity)()
    }
    params.gravity = gravity
}

internal fun applyChildGravity(
    params: LinearLayout.LayoutParams,
    parentOrientation: Axis,
    inAppStyle: ViewStyle
) {

    // An explicit alignment always wins. With NONE, a vertical parent centers the child
    // horizontally, and a horizontal parent leaves the existing gravity unchanged.
    val gravity = inAppStyle.alignment.getGravityForAlignment()
    if (gravity == null) {
        if (parentOrientation == Axis.VERTICAL) {
            params.gravity = Gravity.CENTER_HORIZONTAL
        }
    } else {
        params.gravity = gravity
    }
}

internal fun setupKeyListener(
    context: Context,
    focusView: View,
    inAppView: View,
    sdkInstance: SdkInstance,
    payload: InAppCampaignPayload
) {
    // Key events on the focus view go to InAppKeyListener, which gets the payload and the in-app
    // view.
    focusView.setOnKeyListener(
        InAppKeyListener(
            sdkInstance,
            payload,
            context,
            inAppView
        )
    )
}

internal fun transformMargin2(
    sdkInstance: SdkInstance,
    viewDimension: CampaignDimensions,
    margin: MarginInfo
): ResolvedMargin {
        // Left and right are percentages of the width, while top and bottom are percentages of the
        // height; zero skips the math. For example, top 5.0 with height 1920 gives 96.
        val mLeft = if (margin.left == 0.0) 0 else percentToPixels(margin.left, viewDimension.width)
        val mRight = if (margin.right == 0.0) 0 else percentToPixels(margin.right, viewDimension.width)
        val mTop = if (margin.top == 0.0) 0 else percentToPixels(margin.top, viewDimension.height)
        val mBottom = if (margin.bottom == 0.0) 0 else percentToPixels(margin.bottom, viewDimension.height)
        val resolvedMargin = ResolvedMargin(mLeft, mRight, mTop, mBottom)
    sdkInstance.logger.log {
        "InApp_8.5.0_ViewEngineUtils transformMargin() : Margin: $resolvedMargin"
    }
    return resolvedMargin

}

internal fun percentToPixels(percent: Double, size: Int): Int {
    // The result is truncated toward zero, so 33.3 percent of 100 gives 33.
    return ((percent * size) / 100).toInt()
}

fun updateTextSizeOnFocusChange2(
    sdkInstance: SdkInstance,
    view: View,
    widget: RatingWidgetPayload,
    hasFocus: Boolean
) {
    sdkInstance.logger.log {
        "InApp_8.5.0_ViewEngineUtils updateTextSizeOnFocusChange() : " + "hasFocus:" + hasFocus
    }
    (view as? Button)?.let {
        val style = widget.style.viewStyle as ButtonTextStyle
        val size = when (hasFocus) {
            true -> (style.focusStyle?.let { focusStyle -> focusStyle.textStyle?.fontSize } ?: style.defaultStyle.fontSize)
            false -> style.defaultStyle.fontSize
        }
        sdkInstance.logger.log {
            "InApp_8.5.0_ViewEngineUtils updateTextSizeOnFocusChange() : size $size"
        }
        // The Kotlin textSize setter calls setTextSize(float), which reads the value in sp.
        it.textSize = size
    }
}

internal fun Alignment.getGravityForAlignment(): Int? {
    return when (this) {
        Alignment.LEFT -> Gravity.START
        Alignment.RIGHT -> Gravity.END
        Alignment.CENTER -> Gravity.CENTER
        Alignment.TOP -> Gravity.TOP
        Alignment.BOTTOM -> Gravity.BOTTOM
        // NONE gives null, so callers choose their own default, as applyChildGravity does.
        Alignment.NONE -> null
    }
}
