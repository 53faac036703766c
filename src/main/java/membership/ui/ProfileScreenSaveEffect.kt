/*
 * After a 100 ms pause, stores the chosen item's id under the screen's key in the view model's
 * profile fields, then advances to the next screen.
 */
package membership.ui

import kotlinx.coroutines.delay
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

suspend fun ProfileScreenSaveEffect(viewModel: CreationViewModelV2, profileScreen: ProfileScreen, itemList: ItemList) {
    delay(100)
    val key = profileScreen.screenKey
    val value = itemList.id!!
    viewModel.profileFields[key] = value
    viewModel.goToNextScreen()
}
