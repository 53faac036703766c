/*
 * Builds a profile-creation step where the user picks a gender from a two-column grid of image
 * cards. Screen resolves the step's config, sets up back handling, and wraps onEvent so every
 * event it forwards carries the step's screenName. ScreenContent picks the title, reads the
 * options and the stored choice from the view model, and passes them down through
 * GenderSelectionContent and GenderGrid to GenderItem. A tap highlights the card and logs a tap
 * event, then after a short delay stores the chosen id under the step's screenKey and moves to the
 * next screen.
 */
package membership.ui

import android.preference.PreferenceManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType

@Composable
fun GenderGrid(
    modifier: Modifier,
    items: List<ItemList>,
    selectedIndex: Int?,
    onItemSelected: (Int) -> Unit,
    onEvent: (PCEvent) -> Unit
) {
    // -1 when nothing has been selected yet
    var lastSelectedId by remember {
        mutableIntStateOf(selectedIndex ?: -1)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each item's id is its lazy-grid key, so ids in the list must be unique. Compose throws
        // on duplicate keys.
        items(items.size, key = { items[it].id }) {
            // Only FEMALE gets the female placeholder icon; every other type, including unknown
            // ones, gets the male icon.
            GenderItem(
                items[it], if (items[it].type == GenderType.FEMALE.type) R.drawable.female_icon else R.drawable.male_icon, modifier, lastSelectedId
            ) {
                // Updating the local state first makes the highlight move at once, without waiting
                // for the parent to store the choice.
                lastSelectedId = items[it].id
                onItemSelected(items[it].id)
                onEvent(
                    PCEvent(
                        eventName = "tap_option",
                        eventType = EventType.Tap
                    )
                )
            }

        }
    }
}

@Composable
fun GenderItem(
    item: ItemList, index: Int, modifier: Modifier, selectedId: Int, onItemClick: () -> Unit
) {
    val finalModifier = modifier

    // isSelected drives all four style values below, so a selected card differs in background,
    // border colour, border width and title weight together.
    val isSelected = selectedId == item.id
    val finalBackgroundColor = if (isSelected) colorResource(2131100838) else colorResource(2131100958)
    val finalBorderColor = if (isSelected) colorResource(2131100832) else colorResource(2131099975)
    val finalFontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
    val finalBorderWidth = if (isSelected) 2.dp else 1.dp

    // Passing null for indication removes the ripple, so feedback comes only from the style
    // switch.
    Column(modifier = finalModifier
        .clickable(interactionSource = null, indication = null, onClick = onItemClick)
        .wrapContentSize()) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.imgUrl ?: "")
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .border(finalBorderWidth, finalBorderColor, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(finalBackgroundColor, RectangleShape)
                .padding(start = 14.dp, top = 24.dp, end = 14.dp),
            placeholder = painterResource(index)
        )
        Text(
            text = item.title ?: "",
            color = Color.Black,
            fontWeight = finalFontWeight,
            style = AlertTextStyles.bodyMedium,
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally)
        )

    }
}

@Composable
fun GenderSelectionContent(

    modifier: Modifier,
    screenTitle: String,
    contentList: List<ItemList>,
    selectedIndex: Int?,
    onItemSelected: (Int) -> Unit,
    onEvent: (PCEvent) -> Unit
) {
    Column(modifier = modifier.fillMaxSize()) {

        // The two spacers split the column's leftover height 3:7, placing the title and grid above
        // the middle.
        Spacer(Modifier.fillMaxSize().weight(0.3f))
        ScreenTitle(
            Modifier.testTag("profile_creation_gender_screen"),
            screenTitle
        )

        // GenderGrid applies this modifier to each item, not to the grid, so every card gets the
        // 24 dp top padding.
        GenderGrid(
            Modifier.weight(.1f).padding(top = 24.dp),
            contentList,
            selectedIndex,
            onItemSelected,
            onEvent
        )

        Spacer(Modifier.fillMaxSize().weight(.7f))
    }
}

@Composable
fun Screen(
    viewModel: CreationViewModelV2,
    screenIndex: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit

) {
    val screen = viewModel.getScreenConfig(screenIndex)
    // Resolved once per composition and captured by the back handler and both callbacks below.
    val screenName = lenientLabels[screen.screenKey]

    // Enabled unconditionally, so the system back press is always consumed. It logs and navigates
    // only when canGoBack is true; otherwise it does nothing.
    BackHandler(enabled = true) {
        if (viewModel.canGoBack()) {
            onEvent(
                PCEvent(
                    eventName = "tap_back",
                    eventType = EventType.Tap,
                    screenName = screenName
                )
            )
            onNavigateUp()
        }
    }

    ScreenContent(
        viewModel,
        screenIndex,
        onEvent = {
            onEvent(it.apply {
                // Mutates the incoming event in place, overwriting whatever screenName it carried,
                // so events from lower levels such as tap_option are tagged with this step's name.
                this.screenName = screenName
            })
        },
        onNavigateUp = {
            onEvent(
                PCEvent(
                    eventName = "tap_back",
                    eventType = EventType.Tap,
                    screenName = screenName
                )
            )
            onNavigateUp()
        }
    )

}

@Composable
fun ScreenContent(
    viewModel: CreationViewModelV2,
    screenIndex: Int,
    onEvent: (PCEvent) -> Unit,
    onNavigateUp: () -> Unit
) {
    val screen = viewModel.getScreenConfig(screenIndex)

    Column(modifier = Modifier.fillMaxSize()) {

        LoadingBar(Modifier.padding(vertical = 4.dp), viewModel.getProgress())
        // The on-screen back button shows only when going back is allowed, matching the condition
        // in Screen's BackHandler.
        if (viewModel.canGoBack()) {
            IconButton(Modifier.padding(start = 4.dp, top = 8.dp, bottom = 8.dp), onNavigateUp)
        }

        val coroutineScope = rememberCoroutineScope()
        val dobText by viewModel.dobTextFlow.collectAsState()
        val context = LocalContext.current
        val screenTitle =
            if (dobText.isNotBlank()) {
                val language = PreferenceManager.getDefaultSharedPreferences(context)
                    ?.getString("selected_language", "none") ?: "none"
                if (language == "en") {
                    stringResource(lokal.feature.matrimony.R.string.Sc_scrnCnt_question15, dobText.trim())
                } else {
                    stringResource(lokal.feature.matrimony.R.string.Sc_scrnCnt_question15, dobText.trim())
                }
            } else {
                val profileFor = viewModel.profileFields["profile_for"] as? Int
                profileFor?.let { viewModel.profileForOptions[it] }?.itemTitle
                    ?: stringResource(lokal.feature.matrimony.R.string.Sc_gender)
            }

        // The options come from the screens state at screenIndex, while screenKey comes from
        // getScreenConfig, so both must describe the same step.
        val contentList = viewModel.screens.value[screenIndex].content.list
        // The as? cast gives null when nothing is stored or the value is not an Int, and the grid
        // then starts with nothing selected.
        val selectedIndex = viewModel.profileFields[screen.screenKey] as? Int
        GenderSelectionContent(
            Modifier.padding(horizontal = 16.dp),
            screenTitle,
            contentList,
            selectedIndex,
            { selectedId ->
                coroutineScope.launch(Dispatchers.IO) {
                    // The 100 ms pause leaves the new highlight on screen briefly before the field
                    // is stored and the flow advances.
                    delay(100)
                    viewModel.profileFields[screen.screenKey] = selectedId
                    viewModel.goToNextScreen()
                }
            }, onEvent
        )
    }
}
