/*
 * Builds the same message as ShowInAppNotInitialised; the space moves between the literals, but
 * the text matches.
 */
package inapp

internal class ShowInAppNotInitialisedAlt(
    val holder: InAppHelperTag
) : Function0<String> {
    override fun invoke(): String = "${holder.tag} showInApp() : Instance not initialised, cannot" +
            " process further"
}
