/*
 * Shows a full-screen onboarding page with an icon, two centered texts and a full-width continue
 * button, and leaves it only through the caller's onContinue. OnboardingScreen registers a back
 * handler with an empty callback and then draws OnboardingContent. The same onContinue is passed
 * unchanged down to the button's onClick. Weighted spacers split the free vertical space around
 * the icon and texts.
 */
package membership.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
public fun OnboardingScreen(onContinue: () -> kotlin.Unit): kotlin.Unit {
  // BackHandler is enabled by default, so while this screen is composed a back press reaches the
  // empty callback instead of the activity.
  BackHandler(onBack = EmptyCallback)
  OnboardingContent(onContinue = onContinue)
}

@androidx.compose.runtime.Composable
public fun OnboardingContent(onContinue: () -> kotlin.Unit): kotlin.Unit {
  Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
    // The free height is split 4:5 between this spacer and the one above the button; with 900dp
    // free, 400dp go here and 500dp there, which pushes the button to the bottom.
    Spacer(modifier = Modifier.weight(0.4f))
    Icon(painter = painterResource(2131231226), contentDescription = null, modifier = Modifier.size(56.dp, 56.dp), tint = Color.Yellow)
    // Padding on an empty Spacer makes it 16dp tall, 8dp on each side.
    Spacer(modifier = Modifier.padding(8.dp))
    OnboardingInstructions()
    Spacer(modifier = Modifier.weight(0.5f))
    OnboardingContinueButton(onContinue = onContinue)
  }
}

@androidx.compose.runtime.Composable
public fun OnboardingContinueButton(onContinue: () -> kotlin.Unit): kotlin.Unit {
  // ButtonColors takes container, content, disabled container and disabled content colors in that
  // order, so both disabled colors share one value. The label comes from the shared cached
  // content.
  Button(onClick = onContinue, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), colors = ButtonColors(colorResource(2131100832), Color.White, Color.Red, Color.Red), contentPadding = PaddingValues(14.dp, 14.dp, 14.dp, 14.dp), content = SecondaryButtonPreviewHolder.cachedContent)
}

@androidx.compose.runtime.Composable
public fun OnboardingInstructions(): kotlin.Unit {
  // Emits two children without its own layout, so the texts stack only because the caller's Column
  // holds them; both use one color, with the primary style for the first text and the secondary
  // style for the second.
  Text(text = stringResource(2132019201), color = colorResource(2131100918), textAlign = TextAlign.Center, style = primaryTextStyle)
  Spacer(modifier = Modifier.padding(8.dp))
  Text(text = stringResource(2132019200), color = colorResource(2131100918), textAlign = TextAlign.Center, style = secondaryTextStyle)
}
