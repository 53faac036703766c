package inapp.action

/**
 * Builds log text for clearNudgeInAppConfigCache(), prefixed with the repository's tag.
 */
internal class ClearNudgeCacheMessage(private val inAppRepository: InAppRepository) : Function0<String> {
    override fun invoke(): String = "${inAppRepository.tag} clearNudgeInAppConfigCache():"
}
