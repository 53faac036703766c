/*
 * Runs the social-info section of a matrimony profile form, which has four dropdowns: district,
 * mother tongue, religion and caste. onCreateView must build the binding first. submitForm then
 * stores the form definition and wires the click listeners, and setSelfProfile fills the dropdowns
 * from a loaded profile. A tap on mother tongue opens a MatrimonyOptionDialog, and its choice
 * returns through onValueSelected, which updates the shown text, profileData and selectedIds.
 * mergeProfile and formValues copy those choices out, while isLoading and refresh read each
 * dropdown's validity.
 */
package app.fragment

import editor.QueryEditorController
import toast.ToastUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.log.ActionUtils
import binding.PurchaseHistoryComposables
import app.helpers2.FeatureFlags as MatrimonyFormHelper
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView
import lokal.libraries.common.api.datamodels.matrimony.ProfileData
import lokal.libraries.common.utils.getValueTitleOrEmpty
import location.PrefFlags

class SocialInfoFragment : SingleComponentFragment(), View.OnClickListener, QueryEditorController.TextChangeListener,
        MatrimonyOptionDialog.OptionListener {

    /**
     * Must be set before onCreate, which writes its default screen name; every analytics event in
     * this fragment goes through it.
     */
    lateinit var analyticsEventsTracker: AnalyticsTracker

    /**
     * Stays null until onCreateView finds all required views, so the other methods check it before
     * touching any dropdown.
     */
    private var binding: PurchaseHistoryComposables? = null

    private var dialog: MatrimonyOptionDialog? = null

    /**
     * Working copy of the chosen values. It starts empty in onCreate and is replaced, possibly
     * with null, by setSelfProfile.
     */
    private var profileData: ProfileData? = null

    /**
     * Form definition from submitForm. It supplies the option lists and is passed with each
     * selection to MatrimonyFormHelper.toProfileField.
     */
    private var formData: MatrimonyFormData? = null

    /**
     * Maps a dropdown's view id to its chosen option id, and is created on first use. A missing or
     * null entry makes the dialog open with -1.
     */
    private val selectedIds: kotlin.Lazy<SparseArray<Int?>> = lazy { SparseArray<Int?>() }

    override fun getTitle(): String = getString(R.string.social_info)

    override fun getSubtitle(): String? = SECTION_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives selections made before setSelfProfile a profile to write into.
        profileData = ProfileData()
        analyticsEventsTracker.defaultScreenName = "matrimony_form"
    }

    /**
     * Each required child is looked up in layout order. missingId is updated before each lookup,
     * so the exception names the first absent view. The binding is built only when all six are
     * found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.matrimony_social_info_form, container, false)
        // Tracks the id to report if a required child view is missing
        var missingId = R.id.casteView
        val casteView = ViewBindings.findChildViewById<MatrimonyDropdownView>(view, R.id.casteView)
        if (casteView != null) {
            missingId = R.id.guideline
            val guideline = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
            if (guideline != null) {
                missingId = R.id.districtView
                val districtView = ViewBindings.findChildViewById<MatrimonyDropdownView>(view, R.id.districtView)
                if (districtView != null) {
                    missingId = R.id.motherTongueView
                    val motherTongueView = ViewBindings.findChildViewById<MatrimonyDropdownView>(view, R.id.motherTongueView)
                    if (motherTongueView != null) {
                        missingId = R.id.religionView
                        val religionView = ViewBindings.findChildViewById<MatrimonyDropdownView>(view, R.id.religionView)
                        if (religionView != null) {
                            missingId = R.id.guideline2
                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline2) != null) {
                                // The layout root must be a NestedScrollView, or this cast throws.
                                val root = view as NestedScrollView
                                binding = PurchaseHistoryComposables(root, casteView, guideline, districtView, motherTongueView, religionView)
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun submitForm(matrimonyFormData: MatrimonyFormData, created: Boolean) {
        super.submitForm(matrimonyFormData, created)
        // With no view the listeners cannot be wired, so a generic error is shown and formData is
        // left unchanged.
        if(view == null) {
            ToastUtils.showToast(context, getString(R.string.something_went_wrong))
            return
        }
        // The type is "created_profile" when a profile was just created and "form" otherwise.
        analyticsEventsTracker.logScreenView(AnalyticsEventBuilder().apply { merge(ActionUtils.formBundle(requireContext(), SECTION_ID)); setType(if (created) "created_profile" else "form") }.bundle, "viewed_form_screen")
        this.formData = matrimonyFormData
        binding?.run {
            districtView.setOnClickListener(this@SocialInfoFragment)
            motherTongueView.setOnClickListener(this@SocialInfoFragment)
            casteView.setOnClickListener(this@SocialInfoFragment)
            religionView.setOnClickListener(this@SocialInfoFragment)
            // Only mother tongue starts enabled when editing; a new profile also picks its religion
            // and caste, and shows the district chosen at onboarding.
            casteView.isEnabled = !created
            religionView.isEnabled = !created
            districtView.isEnabled = false
            if (!created) districtView.setSelectedText(PrefFlags.getSelectedCityId(requireContext()).takeIf { it != "-1" } ?: "")
        }
    }

    override fun isLoading(): Boolean =
        binding != null && with (binding!!) {
            districtView.isValid && motherTongueView.isValid && religionView.isValid && casteView.isValid
        }

    override fun setSelfProfile(matrimonySelfProfile: MatrimonySelfProfile) {
        // This is assigned before the binding check, so mergeProfile and formValues reflect the
        // loaded profile even when no view exists.
        this.profileData = matrimonySelfProfile.profileData
        if(binding == null) {
            ToastUtils.showToast(context, getString(R.string.something_went_wrong))
            return
        }
        with(binding!!) {
            districtView.setSelectedText(matrimonySelfProfile.appDistrict?.title ?: "")
            religionView.setSelectedText(matrimonySelfProfile.profileData?.religion.getValueTitleOrEmpty())
            casteView.setSelectedText(matrimonySelfProfile.profileData?.caste.getValueTitleOrEmpty())
            motherTongueView.setSelectedText(matrimonySelfProfile.profileData?.motherTongue.getValueTitleOrEmpty())
            // Only the mother tongue id is stored, so its dialog can preselect it; the other
            // dropdowns get titles but no stored id.
            selectedIds.value.append(motherTongueView.id, MatrimonyFormHelper.getValueIdOrDefault(profileData?.motherTongue))
        }
    }

    /**
     * The three fields are overwritten on the passed object itself, which is then returned.
     * District is not copied, and a null profileData clears all three.
     */
    override fun mergeProfile(data: ProfileData): ProfileData {
        return data.also {
            it.motherTongue = profileData?.motherTongue
            it.religion = profileData?.religion
            it.caste = profileData?.caste
        }
    }

    /**
     * Only mother tongue is sent, as mother_tongue with its valueId. With no profileData or no
     * mother tongue the map is empty.
     */
    override fun getFormValues(): Map<String, Any?> =
        mutableMapOf<String, Any?>().also {
            profileData?.let {data ->
            data.motherTongue?.let {
                    tongue -> it["mother_tongue"] = tongue.valueId
            }
        }
    }

    override fun refresh() {
        // Without a binding there is nothing to mark; otherwise each invalid dropdown shows its
        // own error.
        if(binding==null) return
        listOf<MatrimonyDropdownView>(
                binding!!.districtView,
                binding!!.motherTongueView,
                binding!!.religionView,
                binding!!.casteView).forEach { if(!it.isValid) it.showError() }
    }

    override fun onTextChanged(view: View, s: CharSequence, start: Int, before: Int, count: Int) {
        // This fires when text first appears in an empty field: typing one character gives start
        // 0, before 0 and count 1. Later edits have a non-zero start or before.
        if (count > 0 && start == 0 && before == 0) {
            val type = when (view.id) {
                // Any other view logs an empty type.
                R.id.districtView -> "currently_living"
                else -> ""
            }
            analyticsEventsTracker.logTap(AnalyticsEventBuilder().apply { merge(ActionUtils.formBundle(requireContext(), SECTION_ID)); setType(type) }.bundle, "tap_input_text")
        }
    }

    override fun onValueSelected(viewId: Int, contentValue: MatrimonyFormContentValue) {
        when (viewId) {
            R.id.motherTongueView -> {
                binding?.motherTongueView?.setSelectedText(contentValue.title)
                profileData?.motherTongue = MatrimonyFormHelper.toProfileField(formData?.motherTongue, contentValue)
            }

            R.id.religionView -> {
                // A new religion invalidates the chosen caste
                binding?.casteView?.editText?.setText("")
                // The caste id is cleared, so a later caste dialog opens with -1.
                selectedIds.value.put(R.id.casteView, null)
                profileData?.caste = null
                binding?.religionView?.setSelectedText(contentValue.title)
                profileData?.religion = MatrimonyFormHelper.toProfileField(formData?.religion, contentValue)
            }
            R.id.casteView -> {
                binding?.casteView?.setSelectedText(contentValue.title)
                profileData?.caste = MatrimonyFormHelper.toProfileField(formData?.caste, contentValue)
            }
        }
        // SparseArray.append acts as put when the key is not above the largest existing key, so an
        // earlier choice for this view is replaced.
        selectedIds.value.append(viewId, contentValue.id)
        // The dialog closes only after the text, profileData and id are all updated.
        dialog?.dismiss()
    }

    override fun onClick(v: View) {
        val field = when (v.id) {
            R.id.motherTongueView -> formData?.motherTongue
            R.id.religionView -> formData?.religion
            R.id.casteView -> formData?.caste
            else -> null
        }
        when {
            field != null && v.isEnabled -> {
                // The tap is logged and the options are read before the fragmentManager check. A
                // null manager returns after these steps without showing a dialog.
                MatrimonyFormHelper.openDropDownTap(context as FragmentContextWrapper, SECTION_ID, field.englishName, analyticsEventsTracker)
                val rawList: ArrayList<MatrimonyFormContentValue> = MatrimonyFormHelper.getFormCategoryValues(field)
                val transaction = fragmentManager ?: return
                val fragment = transaction.findFragmentByTag(MatrimonyOptionDialog::class.java.simpleName)
                // A dialog already shown under this tag blocks a second one on repeated taps.
                if (fragment == null) {
                    dialog = MatrimonyOptionDialog.newInstance(rawList,
                            v.id,
                            selectedIds.value.get(v.id)
                                ?: -1)
                    // Makes this fragment the dialog's target, with request code 1.
                    dialog?.setTargetFragment(this, 1)
                    dialog?.show(transaction, MatrimonyOptionDialog::class.java.simpleName)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6 with RESULT_OK and non-null data is examined.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (matches != null && matches.size > 0) {
                // No field of this form takes voice results, so they fail fast
                throw NullPointerException()
            }
        }
    }

    companion object {
        /**
         * Used both as the subtitle and as the section key in every analytics bundle.
         */
        const val SECTION_ID = "social_info"
    }
}
