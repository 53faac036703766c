package lokal.libraries.common.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.remote.repo.TokenRegistrar

/** Retries sending the Firebase messaging token to the server until it has been stored there. */
class FirebaseTokenPatchWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        TokenRegistrar.getInstance().refreshToken("periodic_task")
        return Result.success()
    }
}
