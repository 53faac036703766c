/*
 * Builds the markAuthorityBlocked() log message by appending the given authority string after the
 * fixed prefix.
 */
package app.network2

private class MarkAuthorityBlockedValueLog(
    private val handler: AuthorityHandler,
    private val authority: String
) : () -> String {
    override operator fun invoke(): String {
        return StringBuilder().append("Core_AuthorityHandler markAuthorityBlocked(): ").append(authority).toString();
    }
}
