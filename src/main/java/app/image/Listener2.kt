/*
 * Declares a listener with one callback that takes no argument.
 */
package app.image

interface Listener {

    fun onEvent()
}
