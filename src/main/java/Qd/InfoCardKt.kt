/*
 * Renders a centered blocker card from a HomeTabBlockerInput: an optional full-width cropped
 * background image, then an icon, a title, an optional description and a primary button. The
 * button's click goes straight to the caller's onButtonClick, and the card keeps no state of its
 * own. The background Box and the Column are emitted one after another into whatever layout hosts
 * the call, so how they overlap depends on that parent.
 */
package Qd

import evrolor.HomeTabBlockerInput
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import membership.ui.AlertTextStyles.bodyRegular as BodyTextStyle
import membership.ui.AlertTextStyles.labelLarge as ButtonTextStyle
import membership.ui.AlertTextStyles.bodyBold as TitleTextStyle
import buttons.TextButton as PrimaryButton

@Composable
fun InfoCard(homeTabBlockerInput: HomeTabBlockerInput, onButtonClick: () -> Unit) {
    // The background is drawn only when an image id is given; a null id skips the Box entirely.
    homeTabBlockerInput.backgroundImageId?.let {
        Box {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon id is always used, unlike the optional background and description ids.
        Image(
            painter = painterResource(id = homeTabBlockerInput.iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The title is a plain string, while the description and button text come from string
        // resources.
        Text(
            text = homeTabBlockerInput.title,
            modifier = Modifier.padding(horizontal = 32.dp),
            color = colorResource(id = 2131100918),
            textAlign = TextAlign.Center,
            style = TitleTextStyle
        )
        Spacer(modifier = Modifier.height(4.dp))
        // With no description, both its text and the 16 dp spacer after it are left out, so the
        // button sits only 4 dp under the title.
        homeTabBlockerInput.descriptionId?.let {
            Text(
                text = stringResource(id = it),
                color = colorResource(id = 2131100918),
                textAlign = TextAlign.Center,
                style = BodyTextStyle
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The button only forwards onButtonClick and adds 8 dp of horizontal padding inside the
        // column's 16 dp.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = stringResource(id = homeTabBlockerInput.buttonTextId),
            style = ButtonTextStyle,
            onClick = onButtonClick
        )
    }
}
