/*
 * Shows a full-screen, swipeable gallery of images passed in the launching intent, starting at a
 * chosen index, and closes when the close button is tapped. onCreate first marks the window
 * secure, then inflates the layout by hand into a ContentBinding. It reads the image list and
 * start position from the intent, then attaches an ImagePagerAdapter and a page transformer that
 * shrinks and fades neighbouring pages. Screen views and screenshots are logged to analytics under
 * the zoom_screen name.
 */
package lokal.libraries.common.ui.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import base.BaseZoomActivity
import binding.ContentBinding
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager
import selection.ui.ImagePagerAdapter
import kotlin.math.abs
import kotlin.math.max

class ZoomActivity : BaseZoomActivity() {
    private lateinit var binding: ContentBinding

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Null until a matching intent supplies the extra; the pager is only set up when this list is
     * non-null and non-empty.
     */
    private var items: ArrayList<Image>? = null
    /**
     * Starting page, left at 0 unless both the item list and the position extra are present.
     */
    private var position = 0

    override fun getScreenName() = "zoom_screen"

    override fun onImagePathChanged(path: String) {
    }

    /**
     * Runs when a screenshot is captured and always reports the storage permission as "no" for
     * this screen.
     */
    override fun logScreenshotCapture() {
        val builder = AnalyticsEventBuilder()
        builder.setStoragePermission("no")
        val bundle = builder.build()
        AnalyticsEventLogger.logEvent(
            "screenshot_capture_user",
            "zoom_screen",
            bundle
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        val view = layoutInflater.inflate(2131558450, null, false)
        // Each lookup throws with the resource name if the inflated layout lacks the view, so a
        // layout change fails at startup instead of surfacing later as a null view.
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361940)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361940)
            )
        val pager = ViewBindings.findChildViewById<CustomSwipeableViewPager>(view, 2131363620)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131363620)
            )
        val layout = view as RelativeLayout
        binding = ContentBinding(3, closeButton, pager, layout)
        setContentView(layout)

        val intent = intent
        val action = intent.action
        // Extras are read only for this action; any other launch leaves items null, so the pager
        // gets no adapter and only the close button works.
        if ("get.lokal.paschimmaharashtramatrimony.ZoomActivity.action.VIEW" == action) {
            AnalyticsEventLogger.logViewEvent("viewed_screen_zoom", "zoom_screen", null, "")
            if (intent.hasExtra("items_extra")) {
                items = intent.getParcelableArrayListExtra("items_extra")
                if (intent.hasExtra("item_position_extra") && items != null) {
                    position = intent.getIntExtra("item_position_extra", 0)
                }
            }
        }

        if (!items.isNullOrEmpty()) {
            // The adapter is attached before currentItem is set, because the pager can only select
            // an index among the pages its adapter provides.
            binding.zoomPanViewPager.adapter = ImagePagerAdapter(this, items!!, binding.zoomPanViewPager)
            binding.zoomPanViewPager.currentItem = position
            binding.zoomPanViewPager.setPageTransformer(false, ZoomPageTransformer())
        }

        binding.closeButton.setOnClickListener { finish() }
    }

    /**
     * Position is the page's offset from the centre in page widths: 0 is the current page, and -1
     * or 1 is fully off to one side. Pages beyond that are hidden. Within that range, scale falls
     * linearly to a floor of 0.65 and alpha to a floor of 0.3. At 0.2 both are 0.8; at 0.5 scale
     * is max(0.65, 0.5) = 0.65 and alpha is 0.5.
     */
    private inner class ZoomPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            when {
                position < -1 -> {
                    view.alpha = 0f
                }

                position <= 1 -> {
                    val scaleFactor = 0.65f
                    view.scaleX = max(scaleFactor.toDouble(), 1 - abs(position.toDouble())).toFloat()
                    view.scaleY = max(scaleFactor.toDouble(), 1 - abs(position.toDouble())).toFloat()
                    view.alpha = max(0.3f.toDouble(), 1 - abs(position.toDouble())).toFloat()
                }

                else -> {
                    view.alpha = 0f
                }
            }
        }
    }
}
