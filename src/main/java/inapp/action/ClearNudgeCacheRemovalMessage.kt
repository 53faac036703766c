/*
 * Builds log text, prefixed with the repository's tag, naming the campaign id being removed while
 * the nudge config cache is cleared.
 */
package inapp.action

import inapp.model.InAppConfigMeta

internal class ClearNudgeCacheRemovalMessage(
    private val inAppRepository: InAppRepository,
    private val metadata: InAppConfigMeta
) : Function0<String> {
    override fun invoke(): String {
        return "${inAppRepository.tag} clearNudgeInAppConfigCache(): Removing InApp, ${metadata.campaignId}"
    }
}
