package membership.ui

// Does nothing, so back presses are swallowed.
public val EmptyCallback: () -> kotlin.Unit = {}
