/*
 * Renders one gender option in a lazy list. The composable invoke looks up the option by index,
 * picks the female drawable only for the female type and the male drawable otherwise, and hands
 * both to GenderItem. The current selection comes from the shared MutableIntState, and a new
 * GenderTapHandler writes taps back into that same state.
 */
package membership.ui

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.platform.testTag
import lokal.feature.matrimony.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent

// Content of one gender option in the options list
class GenderItemLambda(
    private val options: List<ItemList>,
    private val modifier: Modifier,
    private val selectedGender: MutableIntState,
    private val onEvent: (PCEvent) -> Unit,
    private val onIndexSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within options, or get throws.
        val option = options.get(index)
        // Reading intValue during composition makes this item recompose whenever the selection
        // changes.
        val selectedGenderId = selectedGender.intValue
        val icon = if (option.type == GenderType.FEMALE.type) {
            R.drawable.female_icon
        } else {
            R.drawable.male_icon
        }

        // The drawable id goes into the parameter named index, while the list index is used only
        // in the test tag.
        GenderItem(
            item = option,
            index = icon,
            modifier = modifier.wrapContentSize().testTag("option_item_$index"),
            selectedId = selectedGenderId,
            onItemClick = GenderTapHandler(onEvent, option, onIndexSelected, selectedGender)
        )
    }
}
