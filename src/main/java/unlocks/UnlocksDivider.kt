/*
 * Draws a Material 3 top app bar whose title comes from UnlocksComposables and whose background
 * and title colors come from the app theme.
 */
package unlocks

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import theme.AppColors

/**
 * Required because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnlocksDivider() {
    TopAppBar(
        title = UnlocksComposables.topBarTitle,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.topBarBackground,
            titleContentColor = AppColors.topBarTitle,
        ),
    )
}
