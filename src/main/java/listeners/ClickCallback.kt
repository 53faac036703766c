package listeners

/**
 * A screen that hands itself to a list adapter, whose item holders call back into it on a click.
 */
interface ClickCallback
