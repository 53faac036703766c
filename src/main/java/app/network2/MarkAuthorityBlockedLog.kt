/*
 * Lazily called message function returning the fixed markAuthorityBlocked() log prefix.
 */
package app.network2

private class MarkAuthorityBlockedLog(private val handler: AuthorityHandler) : () -> String {
    override operator fun invoke(): String {
        return "Core_AuthorityHandler markAuthorityBlocked(): ";
    }
}
