package compose.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * Provides a reference to the current [ViewModelStoreOwner].
 */
val LocalViewModelStoreOwner = staticCompositionLocalOf<ViewModelStoreOwner?> { null }

// Falls back to the owner attached to the current view tree when none is provided.
@Composable
fun currentViewModelStoreOwner(): ViewModelStoreOwner? =
    LocalViewModelStoreOwner.current ?: LocalView.current.findViewTreeViewModelStoreOwner()
