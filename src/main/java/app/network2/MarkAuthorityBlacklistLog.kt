/*
 * Message function returning the fixed markAuthorityBlocked() text about adding an authority to
 * the blacklist.
 */
package app.network2

private class MarkAuthorityBlacklistLog(private val handler: AuthorityHandler) : () -> String {
    override operator fun invoke(): String {
        return "Core_AuthorityHandler markAuthorityBlocked(): adding authority in blacklisted authorities";
    }
}
