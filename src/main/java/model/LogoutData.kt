/*
 * Hands account metadata to TaggedWrapper; toString prints it through the inherited data property.
 */
package model

import account.AccountMeta
import app.tasks.TaggedWrapper

class LogoutData(accountMeta: AccountMeta) : TaggedWrapper(accountMeta) {

    override fun toString(): String {
        return "LogoutData(accountMeta=$data)"
    }
}
