/*
 * Message function returning the fixed markAuthorityBlocked() text about changing an authority's
 * state.
 */
package app.network2

private class MarkAuthorityBlockedStateLog(private val handler: AuthorityHandler) : () -> String {
    override operator fun invoke(): String {
        return "Core_AuthorityHandler markAuthorityBlocked(): changing authority state";
    }
}
