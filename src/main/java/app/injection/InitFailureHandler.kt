/*
 * A function object that forwards an initialization failure's CodeMsg to the redirection
 * activity's handleInitFailure.
 */
package app.injection

import com.lokal.network.models.CodeMsg
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

internal class InitFailureHandler(
    private val receiver: HomeRedirectionActivity
) : (CodeMsg) -> Unit {
    override fun invoke(p1: CodeMsg) {
        receiver.handleInitFailure(p1)
    }
}
