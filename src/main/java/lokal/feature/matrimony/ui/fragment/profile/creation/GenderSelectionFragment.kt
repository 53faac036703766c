/*
 * First step of the dynamic profile form (MatrimonyProfileCreationActivityV2): the gender of the
 * profile, picked from the gender options that the form serves. The options, the chosen option and
 * the continue button follow the activity's MatrimonyProfileCreationViewModel; continue opens the
 * native-location step.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import elmevo.GenderSelectionButtonToggle
import elmevo.GenderSelectionStateObserver
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel

class GenderSelectionFragment : Fragment() {

    /** Filled by the fragment component on the first attach. */
    lateinit var analyticsEventsTracker: AnalyticsTracker
    var binding: Views? = null
    val viewModel: MatrimonyProfileCreationViewModel by activityViewModels()

    class Views(root: View) {
        val loadingView: View = root.findViewById(R.id.creat_v2_loading)
        val contentView: View = root.findViewById(R.id.creat_v2_content)
        val optionsRecyclerView: RecyclerView = root.findViewById(R.id.creat_v2_options)
        val continueButton: Button = root.findViewById(R.id.creat_v2_continue)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as GenderSelectionFragmentInjector).injectGenderSelectionFragment(this)
    }

    /** The events of this step: the form's source and the matrimony category. */
    fun createEventBuilder() = AnalyticsEventBuilder().apply {
        setSource(viewModel.source)
        setCategory("matrimony")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.creat_v2_gender, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = Views(view)
        viewModel.formOptions.observe(viewLifecycleOwner, GenderSelectionStateObserver(this))
        viewModel.selectedGenderOption.observe(viewLifecycleOwner, GenderSelectionButtonToggle(this))
        binding!!.continueButton.setOnClickListener {
            analyticsEventsTracker.logTap(createEventBuilder().bundle, "tap_continue")
            parentFragmentManager.beginTransaction()
                .replace(R.id.creat_v2_container, LocationSelectionFragment())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
