/*
 * Second step of the dynamic profile form: the native state and district. The fields come from
 * the view model's location form for the chosen gender; continue keeps the filled values as the
 * "matrimony_location_selection" draft, which the view model prefills from and the last step
 * submits, and opens the profile-details step. Back leaves the step.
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
import binding.IncludedLayoutBinding
import com.google.gson.Gson
import dagger.hilt.android.internal.managers.FragmentComponentManager
import elmevo.LocationAnalyticsEnricher
import elmevo.LocationSelectionStateObserver
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.utils.PreferenceUtils
import matrimony.profile.form.LocationSelectionFormText

class LocationSelectionFragment : Fragment() {

    lateinit var analyticsEventsTracker: AnalyticsTracker
    var binding: FormViews? = null
    var errorLayoutBinding: IncludedLayoutBinding? = null
    val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()
    val analytics: AnalyticsTracker get() = analyticsEventsTracker
    val screenName = "profile_location_selection"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as LocationSelectionFragmentInjector).injectLocationSelectionFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.creat_v2_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val views = FormViews(view).also { binding = it }
        views.title.setText(R.string.creat_v2_location_title)
        views.submitButton.setText(R.string.creat_v2_continue)
        views.errorState.setOnInflateListener { _, inflated ->
            errorLayoutBinding = IncludedLayoutBinding.bind(inflated).also { it.button.setOnClickListener { viewModel.retryFormFetch() } }
        }
        views.setUp(this, screenName, analyticsEventsTracker, LocationAnalyticsEnricher(this))
        val text = LocationSelectionFormText(getString(R.string.creat_v2_location_title), getString(R.string.creat_v2_state),
            getString(R.string.creat_v2_district), getString(R.string.creat_v2_state_hint), getString(R.string.creat_v2_district_hint),
            getString(R.string.creat_v2_district_search), getString(R.string.creat_v2_state_error), getString(R.string.creat_v2_option_error))
        viewModel.getLocationFormData(viewModel.getSelectedGenderType() to text).observe(viewLifecycleOwner, LocationSelectionStateObserver(this))
        views.submitButton.setOnClickListener {
            if (!views.formView.isValid()) {
                views.formView.scrollToFirstInvalidField()
                return@setOnClickListener
            }
            PreferenceUtils.putString(requireContext(), "matrimony_location_selection", Gson().toJson(views.formView.formData))
            // The activity's form view model delivers fields once, to one form view: this step's
            // view leaves before the next step sets its fields.
            (views.formView.parent as ViewGroup).removeView(views.formView)
            parentFragmentManager.beginTransaction()
                .replace(R.id.creat_v2_container, MatrimonyProfileCreationFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    fun onBackClicked() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        errorLayoutBinding = null
    }
}
