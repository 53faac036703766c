/*
 * Contract for one step of the request pipeline.
 */
package network.interceptor

import androidx.annotation.WorkerThread
import result.InterceptorResult

interface Interceptor {

    /**
     * Steps may do blocking network or crypto work, so this is meant to run off the main thread.
     */
    @WorkerThread
    fun intercept(chain: InterceptorChain): InterceptorResult
}
