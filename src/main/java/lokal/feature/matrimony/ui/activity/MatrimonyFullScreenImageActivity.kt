/*
 * Shows a profile's photos full screen in a ViewPager2 whose adapter builds one
 * FullScreenImageFragment per photo, with previous, next and close buttons handled by onClick.
 * onCreate reads the photo list and start index from the intent only when the launch action
 * matches, and finishes when the photo extra is missing or the list is empty. Page change
 * callbacks swap the arrow icons at the first and last page, and a single photo hides the arrows
 * and turns off swiping.
 */
package lokal.feature.matrimony.ui.activity

import adapters.InfiniteFragmentStateAdapter
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.matrimony.ui.FullScreenImageBaseActivity
import app.matrimony.ui.ImagePagerPageListener
import dagger.hilt.android.AndroidEntryPoint
import binding.LayoutPackageDetailsBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.fragment.FullScreenImageFragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

@AndroidEntryPoint
class MatrimonyFullScreenImageActivity : FullScreenImageBaseActivity(), View.OnClickListener {

    lateinit var binding: LayoutPackageDetailsBinding

    private var photos: ArrayList<MatrimonyProfilePic> = arrayListOf()
    /**
     * Stays -1 when no index was passed; the pager is moved only for values above 0.
     */
    private var startPosition = -1

    /**
     * Created on first use, in setItems, with the activity's fragment manager and lifecycle; each
     * photo becomes its own fragment.
     */
    private val adapter: InfiniteFragmentStateAdapter<MatrimonyProfilePic> by lazy {
        InfiniteFragmentStateAdapter(supportFragmentManager, lifecycle) { photo: MatrimonyProfilePic ->
            FullScreenImageFragment.newInstance(photo)
        }
    }

    val viewPager2: ViewPager2
        get() = binding.pager.viewPager

    /**
     * The arrows step the pager's current item by one in either direction; close goes through back
     * handling, so it behaves like the system back.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.previous.id -> {
                viewPager2.currentItem = viewPager2.currentItem - 1
            }
            binding.next.id -> {
                viewPager2.currentItem = viewPager2.currentItem + 1
            }
            binding.closeBtn.id -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPackageDetailsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.closeBtn.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        binding.previous.setOnClickListener(this)

        if (intent?.action == "get.lokal.paschimmaharashtramatrimony.MatrimonyFullScreenImageActivity.action.VIEW") {
            if (intent.hasExtra("matrimony_profile_photo_extra")) {
                photos = intent.getParcelableArrayListExtra("matrimony_profile_photo_extra") ?: arrayListOf()
                startPosition = intent.getIntExtra("position", -1)
            } else {
                finish()
            }
        }
        // Also covers a launch with any other action, where photos stays empty.
        if (photos.isEmpty()) {
            finish()
        }

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 0 disables back and enables forward, the last adapter position disables
                // forward, and any position between enables both. With four photos, position 3
                // shows back enabled and forward disabled.
                if (position == 0) {
                    binding.previous.setImageResource(R.drawable.ic_backward_disabled)
                    binding.next.setImageResource(R.drawable.ic_forward_enabled)
                } else {
                    if (position == adapter.items.size - 1) {
                        binding.previous.setImageResource(R.drawable.ic_backward_enabled)
                        binding.next.setImageResource(R.drawable.ic_forward_disabled)
                    } else {
                        binding.previous.setImageResource(R.drawable.ic_backward_enabled)
                        binding.next.setImageResource(R.drawable.ic_forward_enabled)
                    }
                }
            }
        })

        // The page counter follows the looping pager's real pages.
        viewPager2.registerOnPageChangeCallback(ImagePagerPageListener(this))

        // At most the first six photos are shown
        adapter.setItems(photos.takeIf { it.size > 6 }?.subList(0, 6) ?: photos)
        binding.pager.setAdapter(adapter)

        // Checks the full photo list rather than the trimmed adapter list; with one photo there is
        // nothing to page through.
        if (photos.size == 1) {
            viewPager2.isUserInputEnabled = false
            binding.next.visibility = View.GONE
            binding.previous.visibility = View.GONE
        } else {
            viewPager2.isUserInputEnabled = true
            binding.next.visibility = View.VISIBLE
            binding.previous.visibility = View.VISIBLE
        }
        if (startPosition > 0) {
            viewPager2.setCurrentItem(startPosition)
        }
    }
}
