/*
 * Swallows every exception handed to N0, whose body is empty.
 */
package app.inapp.view

/**
 * Coroutine exception handler that ignores uncaught exceptions.
 */
class ExceptionHandlerElement(key: ec.f_2.b_2<*>) : ec.a_2(key), app.log.D_2 {

    override fun N0(context: ec.f_2, exception: Throwable) {
    }
}
