/*
 * Shows matrimony profile cards in a RecyclerView feed, each with a swipeable photo pager, basic
 * profile facts and a locked or unlocked action bar held in view stubs. The delegate builds the
 * view binding by hand and binds a MatrimonyProfile of type 0 into a MatrimonyProfileViewHolder.
 * Later MatrimonyStatus payloads switch only the lock state. The holder keeps the current profile
 * and photo adapter and turns clicks into listener calls with its adapter position, and
 * UnlockToggleAction lets the photo adapter raise the same toggle. Whether location is shown is
 * decided once, when the delegate is built, from the self profile and a stored JSON config.
 */
package app.profile.feed

import app.helpers2.ProfileEventHelper
import delegates.DelegateBase as AdapterDelegate
import viewholders.BaseViewHolder
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.AppInstance
import matrimony.Gender
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.matrimony.ui.ViewStubListener2
import app.matrimony.ui.ViewStubListener3
import genderselection.PhotoAdapter
import listener.MatrimonyActionListener
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.utils.ViewUtils
import lokal.libraries.common.utils.setTextOrHide
import org.json.JSONObject
import decoration.ItemSpacingDecoration
import binding.ActionBarBinding
import binding.LockedOverlayBinding
import databinding.MatrimonyProfileBinding
import lokal.feature.matrimony.R

/**
 * The profile is read only by the showLocation initializer, and the listener is passed to every
 * holder this delegate creates.
 */
class MatrimonyProfileDelegate(context: Context?, profile: MatrimonySelfProfile?,
                               val listener: MatrimonyActionListener?) :
    AdapterDelegate() {

    // Location is shown only when the feed item config enables it; unreadable config defaults to showing it
    private val showLocation: Boolean =
        if (profile != null && !profile.isUnlocked()) {
            val application = AppInstance.application
            // A null application is logged to Crashlytics and leaves preferences null, so the JSON
            // parse below fails and the catch yields true.
            val preferences: SharedPreferences? = if (application == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                null
            } else {
                PreferenceManager.getDefaultSharedPreferences(application)
            }
            val feedItemConfig = preferences?.getString("feed_item_config", "")
            try {
                // A config without the show_location_in_feed key also throws JSONException here,
                // so it falls back to true as well.
                JSONObject(feedItemConfig ?: "").getBoolean("show_location_in_feed")
            } catch (e: Exception) {
                e.printStackTrace()
                true
            }
        } else false

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layout = layoutInflater.inflate(R.layout.matrimony_profile,
            parent, false) //Inflate layout

        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.lyt_locked_action_container
        // Each lookup runs only after the previous view was found, and missingId is first moved to
        // the id about to be checked, so the final throw names the first absent view. For example,
        // with tv_caste absent, both stubs and tv_age are found, missingId becomes tv_caste, and
        // that name is reported.
        val lockedStub: ViewStub? = ViewBindings.findChildViewById(layout, missingId)
        if (lockedStub != null) {
            missingId = R.id.lyt_unlocked_action_container
            val unlockedStub: ViewStub? = ViewBindings.findChildViewById(layout, missingId)
            if (unlockedStub != null) {
                // The cast happens only after both stubs are found; a root that is not a
                // ConstraintLayout throws ClassCastException rather than the missing-view error.
                val root = layout as ConstraintLayout
                missingId = R.id.tv_age
                val age: TextView? = ViewBindings.findChildViewById(layout, missingId)
                if (age != null) {
                    missingId = R.id.tv_caste
                    val caste: TextView? = ViewBindings.findChildViewById(layout, missingId)
                    if (caste != null) {
                        missingId = R.id.tv_location
                        val location: TextView? = ViewBindings.findChildViewById(layout, missingId)
                        if (location != null) {
                            missingId = R.id.tv_name
                            val name: TextView? = ViewBindings.findChildViewById(layout, missingId)
                            if (name != null) {
                                missingId = R.id.tv_occupation
                                val occupation: TextView? = ViewBindings.findChildViewById(layout, missingId)
                                if (occupation != null) {
                                    missingId = R.id.tv_salary
                                    val salary: TextView? = ViewBindings.findChildViewById(layout, missingId)
                                    if (salary != null) {
                                        missingId = R.id.pager
                                        val pager: ViewPager2? = ViewBindings.findChildViewById(layout, missingId)
                                        if (pager != null) {
                                            val matrimonyProfileBinding = MatrimonyProfileBinding(root,
                                                lockedStub,
                                                unlockedStub,
                                                age,
                                                caste,
                                                location,
                                                name,
                                                occupation,
                                                salary,
                                                pager)
                                            // The holder gets the parent's context and the
                                            // delegate's listener.
                                            return MatrimonyProfileViewHolder(parent.context, matrimonyProfileBinding, listener)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the path where every view is found
        // returns above.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    override fun isForViewType(item: Any, items: MutableList<Any?>): Boolean {
        val listable = item as AdListable
        // Type 0 selects profile cards; an item that is not an AdListable makes the cast throw.
        return listable is MatrimonyProfile && listable.type == 0
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        val profile = item as MatrimonyProfile
        if (payloads.isEmpty()) {
            val matrimonyVH = holder as MatrimonyProfileViewHolder
            matrimonyVH.profile = profile
            val binding = matrimonyVH.binding
            // The stub inflate listeners are attached before updateUnlockState runs at the end of
            // the full bind, where ViewUtils.inflateStub is called on these stubs.
            binding.lytLockedActionContainer.setOnInflateListener(ViewStubListener2(1, matrimonyVH))
            binding.lytUnlockedActionContainer.setOnInflateListener(ViewStubListener3(1, matrimonyVH))
            // Both the root and the pager send clicks to the holder, and onViewClicked maps either
            // one to a non-unlocking state toggle.
            binding.layout.setOnClickListener(matrimonyVH)
            val pager = binding.pager
            pager.setOnClickListener(matrimonyVH)
            val name = matrimonyVH.profile.name
            binding.name.text = name ?: ""
            val age = binding.age
            age.text = age.resources.getString(R.string.age_format, matrimonyVH.profile.age.toString())

            // Salary is shown only for male profiles; otherwise it is hidden.
            if(matrimonyVH.profile.gender == Gender.MALE) {
                val salary = binding.tvSalary
                salary.setTextOrHide(matrimonyVH.profile.profileData?.salary?.valueTitle)
            } else {
                binding.tvSalary.setTextOrHide("")
            }
            val caste = binding.tvCaste
            caste.setTextOrHide(matrimonyVH.profile.profileData?.caste?.valueTitle ?: "")
            val occupation = binding.tvOccupation
            occupation.setTextOrHide(matrimonyVH.profile.profileData?.jobType?.valueTitle ?: "")
            val location = binding.tvLocation
            val locationTitle: String = if (showLocation)  {
                matrimonyVH.profile.userLocation?.title ?: ""
            } else {"" }
            location.setTextOrHide(locationTitle)
            ProfileEventHelper.setVerifiedBadge(matrimonyVH.context, matrimonyVH.profile.status, age)

            // Keeps two photo pages alive on each side of the visible one, so neighbouring photos
            // are ready when swiping.
            pager.offscreenPageLimit = 2

            // A recycled holder still carries decorations from an earlier bind. Each removal
            // shifts the rest down, so removing at index 0 as many times as the count clears them
            // all, and exactly one spacing decoration remains after the add.
            if (pager.itemDecorationCount > 0) {
                for (i : Int in 0 until pager.itemDecorationCount) {
                    pager.removeItemDecorationAt(0)
                }
            }
            pager.addItemDecoration(
                ItemSpacingDecoration(
                    6,
                    36,
                    ContextCompat.getColor(pager.context, R.color.lnd_primary),
                    ContextCompat.getColor(pager.context, R.color.lnd_primary_alpha_25)
                )
            )
            // A fresh PhotoAdapter is built on every full bind from an empty list, which setPics
            // or setPlaceholder then fills.
            val photoList: ArrayList<Pair<MatrimonyProfilePic, Gender>> = arrayListOf()
            val unlockToggleAction: (Int)-> Unit = UnlockToggleAction(matrimonyVH)
            matrimonyVH.photoAdapter = PhotoAdapter(matrimonyVH.context, photoList, unlockToggleAction)
            val profileImages = matrimonyVH.profile.profileImages
            if (!profileImages.isNullOrEmpty())  {
                val photoAdapter = matrimonyVH.photoAdapter
                if (photoAdapter != null) {
                    // Each image is paired with the profile's gender, or NEUTRAL when gender is
                    // null; three images with no gender become three (pic, NEUTRAL) pairs.
                    val temp = profileImages.map {
                        Pair(it, matrimonyVH.profile.gender ?: Gender.NEUTRAL)
                    }
                    photoAdapter.setPics(temp)
                }
            } else {
                // With no images, the pager shows a placeholder chosen by gender.
                matrimonyVH.photoAdapter?.setPlaceholder(matrimonyVH.profile.gender ?: Gender.NEUTRAL)
            }
            pager.adapter = matrimonyVH.photoAdapter

            // Stores the profile on the holder again and picks which action stub to inflate and
            // show.
            matrimonyVH.updateUnlockState(matrimonyVH.profile)

        } else {
            //partial binding
            payloads.forEach {
                // Only MatrimonyStatus payloads act. Each one re-runs updateUnlockState with the
                // profile it carries, so with several statuses the last one decides. Other payload
                // types are ignored, and text and photos are not rebound.
                when(it) {
                    is MatrimonyStatus -> {
                        (holder as MatrimonyProfileViewHolder).updateUnlockState(it.profile)
                    }
                }
            }
        }
    }

    /**
     * Holds the views and state for one profile card; UnlockToggleAction also reads its listener
     * and profile.
     */
    class MatrimonyProfileViewHolder(
        val context: Context,
        val binding: MatrimonyProfileBinding,
        val listener: MatrimonyActionListener?
    ) : BaseViewHolder<MatrimonyProfile>(context, binding.layout) {

        /**
         * Set on every full bind and by updateUnlockState; a click before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var profile: MatrimonyProfile
        var photoAdapter: PhotoAdapter? = null

        //locked actions
        var lockedActions: LockedOverlayBinding? = null
        /**
         * Both action bindings are read here only through safe calls, so visibility changes are
         * skipped while they are null.
         */
        var unlockedActions: ActionBarBinding? = null

        fun updateUnlockState(profile: MatrimonyProfile) {
            this.profile = profile
            // Only the stub for the current state is inflated. Because a profile can change state
            // between binds, the other state's root, if an earlier inflate left one, is hidden
            // explicitly.
            if(profile.isUnlocked) {
                ViewUtils.inflateStub(binding.lytUnlockedActionContainer)
                lockedActions?.root?.visibility = View.GONE
                unlockedActions?.root?.visibility = View.VISIBLE
            } else {
                ViewUtils.inflateStub(binding.lytLockedActionContainer)
                lockedActions?.root?.visibility = View.VISIBLE
                unlockedActions?.root?.visibility = View.GONE
            }
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }

        override fun onViewClicked(v: View) {
            when (v.id) {
                // Action buttons report the adapter position and the current profile; ids not
                // listed are ignored.
                R.id.not_interested_btn -> listener?.onNotInterestedClick(position, profile)
                R.id.interest_btn -> listener?.onInterestClick(position, profile)
                R.id.shortlist_btn -> listener?.onShortlistClick(position, profile)
                // Tapping the photo pager or the card itself toggles without unlocking, while the
                // unlock button below toggles with true.
                R.id.pager, binding.layout.id -> {
                    listener?.onStateToggle(position, profile, false)
                }
                R.id.unlock_button -> {
                    listener?.onStateToggle(position, profile, true)
                }

            }
        }
    }
}
