package membership.ui

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import testing.withTestTag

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
        val option = options.get(index)
        val selectedGenderId = selectedGender.intValue
        val icon = if (option.type == GenderType.FEMALE.type) {
            R.drawable.female_icon
        } else {
            R.drawable.male_icon
        }

        GenderItem(
            genderItem = option,
            icon = icon,
            modifier = withTestTag(f_2.p(modifier, null, 3), "option_item_$index"),
            selectedGenderId = selectedGenderId,
            onclickGenderItem = GenderTapHandler(onEvent, option, onIndexSelected, selectedGender)
        )
    }
}
