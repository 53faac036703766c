/*
 * Keeps at most one running Firebase Performance trace per TraceType in a lazily created map,
 * naming each trace after its enum constant. start ignores a type that is already running; stop
 * ends it and removes it, so the same type can be traced again afterwards.
 */
package app.permissions

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object TraceManager {

    enum class TraceType {
        TRACE_APPLICATION_CLASS,
        TRACE_SPLASH_SCREEN,
        TRACE_PROFILE_CREATION_SETUP,
        TRACE_FEED_SETUP
    }

    private val traces: MutableMap<TraceType, Trace> by lazy {
        mutableMapOf()
    }

    @JvmStatic
    fun start(traceType: TraceType) {
        if (traces.containsKey(traceType)) return
        val trace = FirebasePerformance.getInstance().newTrace(traceType.name)
        trace.start()
        traces[traceType] = trace
    }

    @JvmStatic
    fun stop(traceType: TraceType) {
        if (traces.isEmpty()) return
        if (traces.containsKey(traceType)) {
            traces[traceType]?.stop()
            traces.remove(traceType)
        }
    }
}
