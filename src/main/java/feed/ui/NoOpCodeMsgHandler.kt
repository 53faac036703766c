/*
 * A CodeMsg handler that ignores its argument; DEFAULT holds one shared instance for reuse.
 */
package feed.ui

import com.lokal.network.models.CodeMsg

internal class NoOpCodeMsgHandler : (CodeMsg) -> Unit {
    override fun invoke(codeMsg: CodeMsg) = Unit

    companion object {
        val DEFAULT = NoOpCodeMsgHandler()
    }
}
