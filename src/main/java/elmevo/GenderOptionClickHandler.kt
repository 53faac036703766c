/*
 * Handles a tap on one gender option: it logs a tap_select event with the option's English title,
 * then stores the option in the view model as the selected gender.
 */
package elmevo

import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * The fragment's gender-option click, taking a non-null option.
 */
internal class GenderOptionClickHandler(private val receiver: GenderSelectionFragment) : (SelectionOption) -> Unit {
    public override operator fun invoke(selectionOption: SelectionOption) {
        val genderSelectionFragment = this.receiver as GenderSelectionFragment
        val analyticsEventsTracker = genderSelectionFragment.analyticsEventsTracker
        val eventBuilder = genderSelectionFragment.createEventBuilder()
        // The gender goes into the fresh builder's bundle before the next line reads the event
        // from that builder.
        eventBuilder.bundle.putString("gender", selectionOption.titleEng)
        analyticsEventsTracker.logTap(eventBuilder.event, "tap_select")
        genderSelectionFragment.viewModel.selectedGenderOption.value = selectionOption
    }
}
