package elmevo

import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import kotlin.jvm.internal.FunctionReference

/**
 * Bound reference to the fragment's onGenderOptionClick, taking a non-null option.
 */
internal class GenderOptionClickHandler(receiver: GenderSelectionFragment) : FunctionReference(1, receiver, GenderSelectionFragment::class.java, "onGenderOptionClick", "onGenderOptionClick(Llokal/libraries/common/api/datamodels/dynamic/content/form/selection/SelectionOption;)V", 0), (SelectionOption) -> Unit {
    public override operator fun invoke(selectionOption: SelectionOption) {
        val genderSelectionFragment = this.receiver as GenderSelectionFragment
        val analyticsEventsTracker = genderSelectionFragment.analyticsEventsTracker
        val eventBuilder = genderSelectionFragment.createEventBuilder()
        eventBuilder.addParam("gender", selectionOption.titleEng)
        // The tap is tracked before the selection is pushed to the view model.
        analyticsEventsTracker.track(eventBuilder.event, "tap_select")
        genderSelectionFragment.viewModel.selectedGenderOption.l(selectionOption)
    }
}
