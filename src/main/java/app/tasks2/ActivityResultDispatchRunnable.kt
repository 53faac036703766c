/*
 * Delivers a result that was produced immediately for a request code. The code is mapped to its
 * registered key, and the parsed value goes either to that key's callback or into the registry's
 * parsed pending results.
 */
package app.tasks2

import contracts.ResultContract

class ActivityResultDispatchRunnable(

    private val registry: HostActivity.Registry,
    private val requestCode: Int,
    private val outcome: ResultContract.ImmediateResult

) : Runnable {

    override fun run() {

        val this0 = registry

        val parsedResult = outcome.value
        val key = this0.keysByRequestCode[requestCode]
        if (key != null) {
            val callback = this0.callbacksByKey[key]
            if (callback == null || callback.resultCallback == null) {

                this0.pendingResults.remove(key)
                this0.parsedPendingResults[key] = parsedResult
            } else {
                val resultCallback = callback.resultCallback!!
                // The result is delivered only if the key was still marked launched; removing the
                // mark keeps delivery to once.
                if (this0.launchedKeys.remove(key)) {
                    resultCallback.onResult(parsedResult)
                }
            }
        }
    }
}
