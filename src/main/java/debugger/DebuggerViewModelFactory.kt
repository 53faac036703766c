/*
 * ViewModel factory that only builds ProfileCreationViewModel, backed by a repository made from
 * the application context rather than the given one.
 */
package debugger

import sdk.SdkInstance
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import provider.DebuggerRepositoryProvider

internal class DebuggerViewModelFactory(
    val logLevel: Int,
    val context: Context,
    val sdkInstance: SdkInstance
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        try {
            // Matches ProfileCreationViewModel or any of its supertypes, so the unchecked cast to
            // T holds.
            if (modelClass.isAssignableFrom(ProfileCreationViewModel::class.java)) {
                val repository = DebuggerRepositoryProvider.create(
                    context.applicationContext, sdkInstance
                )
                @Suppress("UNCHECKED_CAST")
                return ProfileCreationViewModel(logLevel, sdkInstance, repository) as T
            }
        } catch (e: Throwable) {
            // A failure while building is logged, then falls through to the same exception thrown
            // for unsupported classes.
            sdkInstance.logger.log(1, e) {
                "SDKDebugger_1.1.0_DebuggerViewModelFactory create(): "
            }
        }
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error."
        )
    }
}
