/*
 * Binds the views of an inflated stub to its host, chosen by type. For type 0 it looks up each
 * required child of the inflated layout in turn, builds a ListingBinding for
 * MatrimonyPackageListingActivityOld and wires its close view and button. If any child is missing
 * it throws, naming the absent id. Any other type binds an IncludedLayout for
 * PhotoGuidelinesBottomSheet and makes the sheet its title's click listener.
 */
package app.matrimony.ui

import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import binding.IncludedLayoutBinding
import binding.ListingBinding
import com.airbnb.lottie.LottieAnimationView
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.libraries.design.views.LokalMaterialButton
import app.photoupload.PhotoGuidelinesBottomSheet
import androidx.viewbinding.ViewBindings as ViewLookup
import listeners.ClickListenerWrapper

class ListingInflateListener(
    private val target: Any,
    private val type: Int,
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        when (type) {
            0 -> {
                with(target as MatrimonyPackageListingActivityOld) {
                    // Id of the first required child that could not be found
                    var missingId = 2131361932
                    // The labelled run block lets every failed lookup jump straight to the error
                    // below with return@bind, while the full success path leaves onInflate through
                    // the plain return at the end.
                    run bind@{
                        val aspectRatioLayout =
                            ViewLookup.findChildViewById(inflated, 2131361932) as AspectRatioFrameLayout?
                                ?: return@bind
                        missingId = 2131361961
                        val animationView =
                            ViewLookup.findChildViewById(inflated, 2131361961) as LottieAnimationView?
                                ?: return@bind
                        missingId = 2131361987
                        val actionButton =
                            ViewLookup.findChildViewById(inflated, 2131361987) as LokalMaterialButton?
                                ?: return@bind
                        missingId = 2131362662
                        val closeView =
                            ViewLookup.findChildViewById(inflated, 2131362662) as AppCompatImageView?
                                ?: return@bind
                        missingId = 2131362664
                        val secondImageView =
                            ViewLookup.findChildViewById(inflated, 2131362664) as AppCompatImageView?
                                ?: return@bind
                        missingId = 2131363121
                        // This child and the Group further down are looked up only to require that
                        // they exist; neither is passed to ListingBinding.
                        ViewLookup.findChildViewById(inflated, 2131363121) as NestedScrollView? ?: return@bind
                        missingId = 2131363141
                        val recyclerView =
                            ViewLookup.findChildViewById(inflated, 2131363141) as RecyclerView?
                                ?: return@bind
                        missingId = 2131363290
                        ViewLookup.findChildViewById(inflated, 2131363290) as Group? ?: return@bind
                        missingId = 2131363449
                        val textView =
                            ViewLookup.findChildViewById(inflated, 2131363449) as AppCompatTextView?
                                ?: return@bind
                        // The root is cast to ConstraintLayout, so the stub's layout must have
                        // that root class.
                        footerBinding = ListingBinding(
                            inflated as ConstraintLayout,
                            aspectRatioLayout,
                            animationView,
                            actionButton,
                            closeView,
                            secondImageView,
                            recyclerView,
                            textView
                        )
                        closeView.setOnClickListener(this)
                        // The close view reports clicks to the activity directly, while the
                        // binding's button goes through ClickListenerWrapper.
                        footerBinding!!.buyButton.setOnClickListener(ClickListenerWrapper(this))
                        return
                    }
                    // The id is turned into its resource name so the exception message names the
                    // missing view.
                    val resourceName = inflated.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
            else -> {
                with(target as PhotoGuidelinesBottomSheet) {
                    IncludedLayoutBinding.bind(inflated).also { stateViews = it }.titleText?.setOnClickListener(this)
                }
                return
            }

        }
    }
}
