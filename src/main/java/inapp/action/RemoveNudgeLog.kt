/*
 * Log message naming the nudge position and campaign id being removed from the processing and
 * visible caches; the position prints through its string form.
 */
package inapp.action

import app.messaging.model.ModalPosition
import kotlin.jvm.internal.Lambda

internal class RemoveNudgeLog(val position: ModalPosition, val campaignId: String) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "InApp_8.5.0_Utils removeProcessingAndVisibleNudgeFromCache() : position: $position campaignId: $campaignId"
    }
}
