/*
 * A function value that ignores its Boolean; it serves as a do-nothing settings callback.
 */
package app.permissions

class NoOpBooleanAction : (Boolean) -> Unit {

    companion object {
        val NO_OP = NoOpBooleanAction()
    }

    override fun invoke(p1: Boolean) {
    }
}
