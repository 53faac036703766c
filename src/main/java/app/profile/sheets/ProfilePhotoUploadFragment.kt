/*
 * Shows a bottom sheet where the user picks a profile photo, either through the photo picker or
 * from a grid of six built-in avatars. onAttach caches the host activity and onCreateView inflates
 * the binding. onViewCreated then logs a screen view, forces the sheet fully expanded when the
 * dialog is a BottomSheetDialog, and wires the buttons and the avatar grid. The caller must assign
 * bundleWithScreenName before the sheet is shown, because both the screen-view and dismiss
 * analytics read it.
 */
package app.profile.sheets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsTracker
import app.imagepicker.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.permissions.ImageListHolder
import listeners.ClickListenerWrapper
import lokal.libraries.common.utils.ViewUtils
import me.AvatarAdapter
import decoration.GridSpacingDecoration
import databinding.PhotoUploadBinding
import lokal.feature.matrimony.R

internal class ProfilePhotoUploadFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onAttach, so the picker click handler can pass the activity without looking it up at
     * click time.
     */
    private lateinit var hostActivity: FragmentActivity
    private lateinit var binding: PhotoUploadBinding

    /**
     * Being lateinit, reading it in onViewCreated or onDismiss before the caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bundleWithScreenName: Bundle
    /**
     * Assigned from outside; while it is null, the primary button click does nothing.
     */
    var photoPickerHelper: ImageListHolder? = null
    @JvmField
    var matrimonyRepository: matrimony.api.ProfilePresenter? = null
    private val bottomSheetHelper: BottomSheetHelper = BottomSheetHelper()

    /**
     * Six ids in a three-column grid, so the avatars fill two rows.
     */
    private val avatarResIds = listOf(
        R.drawable.ic_matrimony_male_avatar_1,
        R.drawable.ic_matrimony_male_avatar_2,
        R.drawable.ic_matrimony_male_avatar_3,
        R.drawable.ic_matrimony_woman_avatar_1,
        R.drawable.ic_matrimony_woman_avatar_2,
        R.drawable.ic_matrimony_woman_avatar_3,
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PhotoUploadBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs for every way the dialog closes, so this tap event is logged whether the
        // sheet closes through crossButton or otherwise.
        AnalyticsTracker().logTapNamed("tap_cross", "profile_creation_photo_upload", bundleWithScreenName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker().logScreenViewNamed(
            "viewed_upload_photo_bottomsheet",
            "profile_creation_photo_upload",
            bundleWithScreenName
        )

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        with(binding) {
            crossButton.setOnClickListener {
                dismiss()
            }
            // The picker receives both the cached host activity and this fragment's root view.
            primaryButton.setOnClickListener(ClickListenerWrapper({
                photoPickerHelper?.openImageForMatrimony(
                    hostActivity,
                    view
                )
            }, 0))
            secondaryButton.setOnClickListener(ClickListenerWrapper({
                // The click only reveals the grid; its layout manager, decoration and adapter are
                // set up below whether or not it is ever shown.
                choseAvatarRv.visibility = View.VISIBLE
            }, 0))

            with(choseAvatarRv) {
                // With no context, the layout manager and decoration are skipped, but the adapter
                // is still set; a RecyclerView without a layout manager lays out no items.
                context?.let { currentContext ->
                    layoutManager = GridLayoutManager(
                        currentContext,
                        3
                    )
                    ViewUtils.addItemDecoration(
                        this,
                        GridSpacingDecoration(currentContext.resources.getDimensionPixelSize(R.dimen.margin_10))
                        .apply {
                            spacingIncludeEdge = false
                            // Kept equal to the GridLayoutManager's span count of 3, so changing
                            // the column count means changing both values.
                            spanCount = 3
                        }
                    )
                }
                adapter = AvatarAdapter(avatarResIds)
            }
        }
    }

    companion object {
        /**
         * Nullable, because simpleName is null for anonymous classes.
         */
        val TAG = ProfilePhotoUploadFragment::class.simpleName
    }

}
