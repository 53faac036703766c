/*
 * Yields the fixed log prefix for ActionHandler's setTextAction when invoked, with no details of
 * the call included.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActionHandlerSetTextLog(val actionHandler: ActionHandler) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = "InApp_8.5.0_ActionHandler setTextAction() : "
}
