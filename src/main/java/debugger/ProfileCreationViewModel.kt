/*
 * View model holding the debugger's state as LiveData; state starts as LOADING while the others
 * stay empty until set, and construction queues a DispatchRunnable on the SDK task handler.
 */
package debugger

import sdk.SdkInstance
import config.DebuggerExpiry
import database.room.DispatchRunnable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import state.DebuggerState
import repository.DebuggerRepository

internal class ProfileCreationViewModel(
    val logLevel: Int,
    val sdkInstance: SdkInstance,
    val repository: DebuggerRepository
) : ViewModel() {
    val tag = "SDKDebugger_1.1.0_DebuggerViewModel"
    val debuggerState: MutableLiveData<DebuggerState> = MutableLiveData(DebuggerState.LOADING)
    val debuggerExpiry: MutableLiveData<DebuggerExpiry> = MutableLiveData()
    val tokenState: MutableLiveData<String> = MutableLiveData()
    val sessionState: MutableLiveData<String> = MutableLiveData()

    /**
     * Runs after the properties above are set, so the queued task sees them initialised.
     */
    init {
        sdkInstance.taskHandler.submit(DispatchRunnable(this, 5))
    }
}
