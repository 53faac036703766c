/*
 * Reads feedState.h() afresh on every call and returns it as Any?.
 */
package feed.ui

class FeedStateGetter(
    private val feedState: E.G_2
) : Function0<Any?> {
    override fun invoke(): Any? {
        return feedState.h()
    }
}
