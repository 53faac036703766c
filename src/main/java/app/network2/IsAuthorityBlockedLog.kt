/*
 * Lazily called message function returning the fixed isAuthorityBlocked() log text.
 */
package app.network2

private class IsAuthorityBlockedLog(private val handler: AuthorityHandler) : () -> String {
    override operator fun invoke(): String {
        return "Core_AuthorityHandler isAuthorityBlocked(): ";
    }
}
