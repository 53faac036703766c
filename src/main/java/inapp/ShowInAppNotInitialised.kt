/*
 * Builds the not-initialised message for showInApp; the two literals join to "cannot process
 * further".
 */
package inapp

internal class ShowInAppNotInitialised(
    val holder: InAppHelperTag
) : Function0<String> {
    override fun invoke(): String = "${holder.tag} showInApp() : Instance not initialised, cannot " +
            "process further"
}
