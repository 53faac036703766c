/*
 * Draws a full-screen error state: ErrorScreen wraps a Scaffold whose top bar is TopBarTitle and
 * centers a retry control in the body, passing each retry tap on to onErrorActionClick. Both the
 * scaffold and the bar use white as their background.
 */
package app.injection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import dramerel.ErrorRetry
import membership.ui.AlertTextStyles
import androidx.compose.ui.graphics.Color

@Composable
fun ErrorScreen(
    topBarTitle: String, onErrorActionClick: () -> Unit
) {
    // The Scaffold's inner padding is applied to the Column below so the retry content is not
    // drawn under the top bar.
    Scaffold(topBar = {
        TopBarTitle(topBarTitle)
    }, containerColor = Color.White) {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ErrorRetry.showRetry(onRetry = { onErrorActionClick() })
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarTitle(title: String) {
    // The title text color comes from a fixed color resource id, while the bar's own title content
    // color is black.
    TopAppBar(title = {
        Text(
            text = title,
            color = colorResource(id = 2131100918),
            style = AlertTextStyles.captionLarge
        )
    }, colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.White,
        titleContentColor = Color.Black
    )
    )
}
