/*
 * Holds a state flow of a counter-and-value pair plus an adapter over it; publish swaps in new
 * data and bumps the counter, and clear drops both references.
 */
package app.task

import adapter.FlowAdapter
import app.misc.Pair2
import flow.StateFlowFactory
import flow.StateSlot

internal class ReplayState {
    var stateFlow: Any? = null
    var replayFlow: Any? = null

    constructor() {
        val flow = StateFlowFactory.create(Pair2(Int.MIN_VALUE, null))
        stateFlow = flow
        replayFlow = FlowAdapter(flow)
    }

    constructor(unused: Int)

    fun clear() {
        stateFlow = null
        replayFlow = null
    }

    @Suppress("UNCHECKED_CAST")
    fun publish(data: Any) {
        // Needs a live stateFlow, so neither cleared nor made by the Int constructor. The counter
        // starts at Int.MIN_VALUE, so the first publish stores -2147483647.
        val stateSlot = stateFlow as StateSlot<Pair2<Int, Any?>>
        stateSlot.setValue(stateSlot.getValue().let {
            Pair2(it.first.toInt() + 1, data)
        })
    }
}
