/*
 * Produces the fixed log prefix for ActionHandler's rating change action, and the string is built
 * only when this lambda is invoked.
 */
package inapp.action

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActionHandlerRatingLog(val actionHandler: ActionHandler) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any = "InApp_8.5.0_ActionHandler ratingChangeAction() : "
}
