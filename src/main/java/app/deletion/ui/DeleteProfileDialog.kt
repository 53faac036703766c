/*
 * Shows a sheet dialog for a profile-deletion flow in one of three modes chosen by an integer
 * argument: 0 asks the user to stay, 1 reports a completed deletion and 2 reports a failed one.
 * onViewCreated reads the arguments, fills the title, subtitle, illustration and button for that
 * mode, then logs a screen view. Tapping the main button passes the mode number to
 * onResultListener, logs a tap named after the button text and dismisses the dialog. The close
 * icon only dismisses. Both analytics bundles carry a user id read from default shared
 * preferences, plus the profile id.
 */
package app.deletion.ui

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

import lokal.libraries.design.views.LokalMaterialButton

import app.analytics.AnalyticsTracker
import databinding.FragmentDeleteProfileDialogBinding
import lokal.feature.matrimony.R

class DeleteProfileDialog : InjectableSheetFragment() {
    private lateinit var binding: FragmentDeleteProfileDialogBinding
    /**
     * Mode selector read from the "delete_profile_dialog_type" argument. Values other than 0, 1
     * and 2 leave the layout's own texts in place and log an empty screen name.
     */
    private var dialogType: Int = DEFAULT_TYPE
    private var profileId: Int? = null
    private var districtName: String = ""

    @JvmField
    var onResultListener: ((buttonType: Int) -> Unit)? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsTracker

    @Inject
    lateinit var analyticsEventTracker: AnalyticsTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { Dialog(it, R.style.CoursesSheetDialogTheme) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_delete_profile_dialog, container, false)
        binding = FragmentDeleteProfileDialogBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle falls back to mode 0, the stay prompt.
        dialogType = arguments?.getInt("delete_profile_dialog_type", 0) ?: 0
        profileId = arguments?.getInt("matrimony_profile_id") ?: -1
        districtName = arguments?.getString("district_name_extra").orEmpty()

        val headline = binding.tvTitle
        val subHeadline = binding.tvSubtitle
        val cta = binding.ctaButton
        val illustration = binding.ivIcon
        val crossButton = binding.ivClose

        when (dialogType) {
            DEFAULT_TYPE -> {
                crossButton.visibility = View.VISIBLE
                headline.text = getString(R.string.dialog_delete_profile_leave_title)
                illustration.visibility = View.GONE
                subHeadline.visibility = View.GONE
                cta.text = getString(R.string.no_continue)
            }
            // Profile deleted
            1 -> {
                // The deleted state cannot be closed by back press or an outside tap, and its
                // close icon is hidden too, so the button is the only way out.
                isCancelable = false
                crossButton.visibility = View.GONE
                headline.text = getString(R.string.dialog_delete_profile_profile_deleted_title)

                // Uses the generic description when the district argument is missing or only
                // whitespace; for example, "  " picks the generic text.
                subHeadline.text = if (districtName.isBlank().not())
                    getString(R.string.dialog_delete_profile_profile_deleted_description, districtName)
                else
                    getString(R.string.dialog_delete_profile_profile_deleted_generic_description)

                illustration.visibility = View.VISIBLE
                illustration.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_profile_deleted_illustration
                    )
                )
                val tint = ContextCompat.getColorStateList(binding.root.context, R.color.profile_deleted_icon_tint)
                illustration.imageTintList = tint
                cta.text = getString(R.string.visit_home_page)
            }
            // Failed to delete the profile
            2 -> {
                crossButton.visibility = View.VISIBLE
                headline.text = getString(R.string.dialog_delete_profile_something_went_wrong_title)
                illustration.visibility = View.VISIBLE
                illustration.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_exclamation_red_bg
                    )
                )
                val red = ContextCompat.getColorStateList(binding.root.context, R.color.red_lokal)
                illustration.imageTintList = red
                subHeadline.text = getString(R.string.dialog_delete_profile_something_went_wrong_description)
                cta.text = getString(R.string.try_again)
            }
        }

        cta.setOnClickListener {
            // The listener and tap logging run before dismiss, while the fragment is still
            // attached and getDefaultSharedPrefs can still reach a context.
            onResultListener?.invoke(dialogType)
            // The tap name is the visible button label, so it follows the localized string for the
            // current mode.
            sendTapEvent((it as? LokalMaterialButton)?.text?.toString().orEmpty())
            dismiss()
        }

        crossButton.setOnClickListener {
            dismiss()
        }

        // This default separates the stay prompt from the two outcome screens, which share one
        // name.
        analyticsEventsTracker.defaultScreenName =
            if (dialogType == DEFAULT_TYPE) "leave_feedback_dialog"
            else "delete_profile_process"

        // Each mode gets its own view event, so the three states can be counted apart under the
        // shared default screen name.
        val screenName = when (dialogType) {
            DEFAULT_TYPE -> "viewed_leave_feedback_alert"
            1 -> "viewed_profile_deleted_alert"
            2 -> "viewed_failed_to_delete_profile_alert"
            else -> ""
        }

        // When preferences are unavailable, the user id becomes an empty string through orEmpty
        // rather than null.
        val bundle = bundleOf(
            "user_id" to getDefaultSharedPrefs()?.getString("lokal_id", "").orEmpty(),
            "id" to profileId
        )
        analyticsEventsTracker.logScreenView(bundle, screenName)
    }

    private fun sendTapEvent(tapName: String) {
        val bundle = bundleOf(
            "user_id" to getDefaultSharedPrefs()?.getString("lokal_id", "").orEmpty(),
            "id" to profileId
        )
        analyticsEventTracker.logTap(bundle, tapName)
    }

    // Returns null (and logs to Crashlytics) when the fragment is not attached
    private fun getDefaultSharedPrefs(): SharedPreferences? {
        val context = context
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            return null
        }
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
