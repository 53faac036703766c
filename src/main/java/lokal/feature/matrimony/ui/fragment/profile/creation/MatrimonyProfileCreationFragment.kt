/*
 * Last step of the dynamic profile form: name, date of birth, mother tongue, marital status,
 * religion and caste, education and job, from the view model's profile form for the chosen gender.
 * Submit sends these with the native location draft and the chosen gender; the result observer
 * moves on to the photos once the profile exists. Leaving the step keeps the filled values as the
 * "matrimony_profile_creation" draft.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.matrimony.ui.ButtonInflateListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.internal.managers.FragmentComponentManager
import elmevo.ProfileCreationAnalyticsEnricher
import elmevo.ProfileCreationFormStateObserver
import elmevo.ProfileCreationResultObserver
import binding.IncludedLayoutBinding
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.profile.form.ProfileFormText

class MatrimonyProfileCreationFragment : Fragment() {

    lateinit var analyticsEventsTracker: AnalyticsTracker
    var binding: FormViews? = null
    var errorLayoutBinding: IncludedLayoutBinding? = null
    val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()
    val analytics: AnalyticsTracker get() = analyticsEventsTracker
    /**
     * Passed to the form view's setup as its tag.
     */
    val screenName = "profile_creation_form"

    /**
     * The fragment component fills analyticsEventsTracker here, so it can be used from
     * onViewCreated onward; the view model is shared with the other form steps through the
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as MatrimonyProfileCreationFragmentInjector).injectProfileCreationFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.creat_v2_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val views = FormViews(view).also { binding = it }
        views.title.setText(R.string.creat_v2_details_title)
        views.submitButton.setText(R.string.creat_v2_submit)
        views.errorState.setOnInflateListener(ButtonInflateListener(this, 1))
        // setUp calls requireActivity, so it needs the attached activity. It gives the form view
        // its activity, location helper and tracker before the form observer below is registered.
        views.setUp(this, screenName, analyticsEventsTracker, ProfileCreationAnalyticsEnricher(this))
        val text = ProfileFormText(getString(R.string.creat_v2_details_title), getString(R.string.creat_v2_full_name), getString(R.string.creat_v2_dob),
            getString(R.string.creat_v2_religion_title), getString(R.string.creat_v2_religion), getString(R.string.creat_v2_caste),
            getString(R.string.creat_v2_caste_search), getString(R.string.creat_v2_mother_tongue), getString(R.string.creat_v2_marital_status),
            getString(R.string.creat_v2_education_title), getString(R.string.creat_v2_qualification), getString(R.string.creat_v2_job_type),
            getString(R.string.creat_v2_salary), getString(R.string.creat_v2_profile_for), getString(R.string.creat_v2_full_name_error),
            getString(R.string.creat_v2_dob_error), getString(R.string.creat_v2_option_error))
        // The chosen gender type and the texts go to the view model as one pair, and the form
        // observer renders the fields returned for them.
        viewModel.getDynamicFormData(viewModel.getSelectedGenderType() to text).observe(viewLifecycleOwner, ProfileCreationFormStateObserver(this))
        // Observers are tied to viewLifecycleOwner, so a view recreated after a back-stack return
        // does not stack a second observer on the same LiveData.
        viewModel.submitFormResponseLiveData.observe(viewLifecycleOwner, ProfileCreationResultObserver(this))
        views.submitButton.setOnClickListener { submit(views) }
    }

    /** Sends the filled fields, the native location draft and the chosen gender; an unfilled field shows its error instead. */
    private fun submit(views: FormViews) {
        if (!views.formView.isValid()) {
            // formPresenter may be null; then the field errors are not refreshed and only the
            // scroll to the first invalid field happens.
            views.formView.formPresenter?.validateForm()
            views.formView.scrollToFirstInvalidField()
            return
        }
        // Merge order matters: the location draft goes in first, then non-null form values
        // overwrite matching keys, then gender is set last. Example: draft {state: A, district: B}
        // and form {name: X, district: null} give {state: A, district: B, name: X, gender: id}.
        val fields = HashMap<String, Any>()
        // Without a saved draft, only the form fields and gender are sent. Gson reads the draft's
        // JSON numbers back as Double in this untyped map.
        PreferenceUtils.getString(requireContext(), "matrimony_location_selection")?.let {
            fields.putAll(Gson().fromJson<HashMap<String, Any>>(it, object : TypeToken<HashMap<String, Any>>() {}.type))
        }
        views.formView.formData.forEach { (key, value) -> if (value != null) fields[key] = value }
        fields["gender"] = viewModel.getSelectedGenderId()
        viewModel.submitForm(fields)
    }

    fun onBackClicked() {
        // Popping reverses the transaction that replaced the location step with this one, so that
        // step's view is created again.
        parentFragmentManager.popBackStack()
    }

    override fun onPause() {
        // Saves the draft each time the step pauses, including when the app goes to the
        // background. binding is still set here, since onPause comes before onDestroyView.
        super.onPause()
        binding?.let { PreferenceUtils.putString(requireContext(), "matrimony_profile_creation", Gson().toJson(it.formView.formData)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment on the back stack outlives its view, so the view references are dropped here.
        binding = null
        errorLayoutBinding = null
    }
}
