/*
 * Joins Callable2 with FunctionReference and adds function modifiers, restating isSuspend as an
 * override.
 */
package reflect

import app.misc.FunctionReference

interface Function<out R> : Callable2<R>, FunctionReference<R> {
    override val isSuspend: Boolean
    public val isExternal: Boolean
    public val isInfix: Boolean
    public val isInline: Boolean
    public val isOperator: Boolean
}
