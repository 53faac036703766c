/*
 * Holds process-wide executors created lazily on first use: diskIO is a single background thread,
 * so its tasks run one at a time in submission order, and networkIO hands each command to a
 * Handler bound to the main Looper.
 */
package app.resource

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ApiService {

  val diskIO : Executor by lazy { Executors.newSingleThreadExecutor() }

  private val fixedThreadPool by lazy { Executors.newFixedThreadPool(3) }

  // Three background threads for independent work.
  @JvmStatic
  fun executor(): Executor = fixedThreadPool

  // Runs commands on the main thread.
  val networkIO: Executor by lazy { MainThreadExecutor() }

  private class MainThreadExecutor : Executor {
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
      mainThreadHandler.post(command)
    }
  }
}
