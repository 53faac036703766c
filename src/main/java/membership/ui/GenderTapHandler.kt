/*
 * Handles a tap on a gender option. It first reports a tap_gender PCEvent carrying the option
 * title, then stores the option id in the shared state and passes the same id to onIndexSelected.
 */
package membership.ui

import app.analytics.params.AnalyticsEventBuilder
import androidx.compose.runtime.MutableIntState
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

class GenderTapHandler(
    private val onEvent: (PCEvent) -> Unit,
    private val selectedOption: ItemList,
    private val onIndexSelected: (Int) -> Unit,
    private val selectedIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        onEvent(
            PCEvent(
                eventName = "tap_gender",
                eventType = EventType.Tap,
                properties = AnalyticsEventBuilder().apply {
                    setCategoryNameEng(selectedOption.title)
                }.bundle
            )
        )
        // The state holds the option id, not its list position, and GenderItem compares this
        // against selectedId.
        selectedIndex.intValue = selectedOption.id
        onIndexSelected(selectedOption.id)
    }
}
