/*
 * Holds the inbox migration handler, built once by reflection when the object initialises; any
 * failure, including a failed cast, logs a notice and leaves handler null.
 */
package inbox

import app.logging.Logger2

internal object InboxHandlerProvider {
    val handler: ModuleMigrationListener?

    init {
        // The inbox module is optional, so its handler is loaded reflectively.
        handler = try {
            Class.forName("com.moengage.inbox.core.internal.InboxHandlerImpl")
                .newInstance() as ModuleMigrationListener
        } catch (e: Throwable) {
            Logger2.log(message = InboxNotPresentLog.instance)
            null
        }
    }
}
