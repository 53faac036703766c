/*
 * Builds the isAuthorityBlocked() log message with the blocked flag appended, so the text ends in
 * true or false.
 */
package app.network2

private class IsAuthorityBlockedValueLog(
    private val handler: AuthorityHandler,
    private val isBlocked: Boolean
) : () -> String {
    override operator fun invoke(): String {
        return StringBuilder().append("Core_AuthorityHandler isAuthorityBlocked(): ").append(isBlocked).toString();
    }
}
