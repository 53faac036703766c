package membership.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws no stop indicator.
public val EmptyProgressConfig: DrawScope.() -> kotlin.Unit = {}
