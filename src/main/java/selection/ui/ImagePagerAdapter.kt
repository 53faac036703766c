/*
 * Pages through a list of images full screen in a ViewPager, each page a zoomable image view.
 * instantiateItem inflates the page, loads its image with Glide, adds it to the container and
 * returns the view itself as the page key. isViewFromObject matches that key by identity and
 * destroyItem removes it. Each page also reports zoom changes back to the pager to switch swiping
 * on or off.
 */
package selection.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import lokal.libraries.common.R
import lokal.libraries.common.models.gallery.Image
import lokal.libraries.common.ui.views.ZoomPanImageView
import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager
import lokal.libraries.common.utils.ContextUtils

class ImagePagerAdapter(private val activity: Activity, private val images: ArrayList<Image>, private val pager: CustomSwipeableViewPager) : PagerAdapter() {

    interface ZoomChangeListener {
        fun onZoomChanged(zoomRate: Float)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // A page that is not a View is passed on as null instead of throwing.
        container.removeView(`object` as? View)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.fragment_full_screen_image, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be a ZoomPanImageView, or this cast throws.
        val imageView = view as ZoomPanImageView

        val imageUrl = images[position].imageUri
        // With an unusable activity, Glide is skipped and the default image is set directly.
        if (!ContextUtils.isValidContext(activity)) {
            imageView.setImageResource(R.drawable.default_post)
        } else {
            Glide.with(activity)
                .asBitmap()
                .load(imageUrl.takeIf { it.isNullOrEmpty().not() })
                .transition(BitmapTransitionOptions.withCrossFade(300))
                .placeholder(R.drawable.default_post)
                .error(R.drawable.default_post)
                .centerCrop()
                .into(imageView)
        }

        // Paging is only allowed while the image is not zoomed in
        imageView.setZoomChangeListener(object : ZoomChangeListener {
            override fun onZoomChanged(zoomRate: Float) {
                // A rate of 1.0 keeps paging on, while 1.5 turns it off until the image is zoomed
                // back out.
                pager.setPagingEnabled(zoomRate <= 1)
            }
        })

        container.addView(imageView)
        return imageView
    }
}
