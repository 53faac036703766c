/*
 * Renders matrimony profile cards in a RecyclerView and routes taps on them to a
 * ProfileActionListener. c inflates the card and wraps it in a MatrimonyProfileViewHolder, d
 * accepts only MatrimonyProfile items of type 1, and e copies one profile into the holder's views.
 * The holder keeps the bound profile and the listener it was built with. Its onViewClicked turns a
 * click into a listener call carrying the adapter position and that profile. e must run on a
 * holder before any click reaches it, because the stored profile is lateinit.
 */
package app.profile.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.MatrimonyProfileBinding
import app.helpers2.ProfileEventHelper
import listener.ProfileActionListener
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.ImageLoader as ImageUtils
import lokal.libraries.common.utils.ViewUtils
import matrimony.Gender
import viewholders.BaseViewHolder as ClickableViewHolder

class MatrimonyProfileAdapter : Y7.a_2() {

    /**
     * Read only when c builds a holder, so a later change reaches only holders created after it.
     */
    var listener: ProfileActionListener? = null

    override fun c(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.matrimony_profile, parent, false)
        val binding = MatrimonyProfileBinding.bind(view)
        return MatrimonyProfileViewHolder(parent.context, binding, listener)
    }

    override fun d(data: Any, list: List<Any?>): Boolean {
        return (data as AdListable).let {
            // data must be an AdListable or the cast throws; any other AdListable, or a
            // MatrimonyProfile whose type is not 1, yields false.
            it is MatrimonyProfile && it.type == 1
        }
    }

    override fun e(data: Any, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val item = data as MatrimonyProfile
        val viewHolder = holder as MatrimonyProfileViewHolder
        // Replaced on every bind, so a recycled holder reports the profile it now shows.
        viewHolder.matrimonyProfile = item
        val binding = viewHolder.binding

        // Buttons
        binding.actionBar.primaryButton.setOnClickListener(viewHolder)
        binding.actionBar.secondaryButton.setOnClickListener(viewHolder)
        binding.root.setOnClickListener(viewHolder)

        // Basic info
        binding.name.text = item.name ?: ""
        binding.age.text = binding.age.resources.getString(R.string.profile_age, item.age.toString())

        val profileData = item.profileData
        binding.caste.text = profileData?.caste?.valueTitle ?: ""

        // Location
        binding.location.text = item.userLocation?.title ?: ""

        // Job
        binding.jobType.text = profileData?.jobType?.valueTitle ?: ""

        // Image
        val imageUrl = item.profileImages
            ?.firstOrNull()
            ?.thumbUrl
            .orEmpty()

        // Any gender other than MALE, null included, gets the female placeholder.
        val placeholderRes = when (item.gender) {
            Gender.MALE -> R.drawable.default_male
            else -> R.drawable.default_female
        }

        viewHolder.context.let { ctx ->
            ImageUtils.loadImage(ctx, imageUrl, binding.ivProfilePhoto, placeholderRes)
            ViewUtils.setCornerRadius(
                binding.ivProfilePhoto,
                ctx.resources.getDimension(R.dimen.lk_radius_xl)
            )

            ProfileEventHelper.setVerifiedBadge(ctx, item.status, binding.age)
        }
    }

    class MatrimonyProfileViewHolder(
        val context: Context,
        val binding: MatrimonyProfileBinding,
        val listener: ProfileActionListener?
    ) : ClickableViewHolder<MatrimonyProfile>(context, binding.root) {

        lateinit var matrimonyProfile: MatrimonyProfile

        override fun onViewClicked(v: View) {
            when (v.id) {
                binding.actionBar.primaryButton.id ->
                    listener?.onCallClick(adapterPosition, matrimonyProfile)

                binding.actionBar.secondaryButton.id ->
                    listener?.onWhatsAppClick(adapterPosition, matrimonyProfile)

                // Root taps open the profile with false as the third argument, and ids that match
                // none of the three views do nothing.
                binding.root.id ->
                    listener?.onViewProfile(adapterPosition, matrimonyProfile, false)
            }
        }
    }
}
