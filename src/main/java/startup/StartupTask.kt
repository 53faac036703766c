package startup

/** A piece of start-up work that the application hands to a background executor. */
interface StartupTask {
    fun execute()
}
