package lokal.feature.matrimony.workers

import android.content.Context
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * What WorkManager's test driver does for a periodic work (work-testing is not served here): the
 * unique work the app enqueued under the worker's class name has its delay met, and WorkManager's
 * own processor starts it as its scheduler would; returns once the run has ended.
 */
fun runScheduledWork(context: Context, worker: Class<*>): WorkInfo =
    runWork(context, WorkManager.getInstance(context).getWorkInfosForUniqueWork(worker.name).get().single().id)

/** Starts an enqueued work through WorkManager's own processor as its scheduler would; returns once it has ended. */
fun runWork(context: Context, workId: UUID): WorkInfo {
    val info = WorkManager.getInstance(context).getWorkInfoById(workId).get()!!
    val manager = WorkManagerImpl.getInstance(context)
    val id = info.id.toString()
    // WorkManager's database refuses the main thread; its scheduler works off it too.
    thread {
        manager.workDatabase.workSpecDao().setLastEnqueueTime(id, 0)
        manager.processor.startWork(StartStopToken(WorkGenerationalId(id, info.generation)))
    }.join()
    val end = System.currentTimeMillis() + 15_000
    while (manager.processor.isEnqueued(id)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (System.currentTimeMillis() > end) fail("timed out running ${info.tags}")
        Thread.sleep(20)
    }
    return WorkManager.getInstance(context).getWorkInfoById(info.id).get()!!
}
