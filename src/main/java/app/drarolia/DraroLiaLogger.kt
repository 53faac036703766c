/*
 * Reports one DraroLia event: it builds a DraroLiaAction from pid, the event type's value, the
 * current time in milliseconds and contactType, and passes it with draroLiaUseCase to
 * requestHandler.execute. When an id is bad, the function stops early and leaves only a
 * Crashlytics log entry.
 */
package app.drarolia

import request.RequestHandler
import app.drarolia2.UnlocksUseCase as DraroLiaUseCase
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaAction
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaEventType

fun logDraroLiaEvent(
  requestHandler: RequestHandler,
  draroLiaUseCase: DraroLiaUseCase,
  data: String,
  pid: Int?,
  contactType: Int?,
  type: DraroLiaEventType,
) {
  // -1 counts as missing as well, so pid 7 with contactType -1 is never sent.
  if (pid == null || pid == -1 || contactType == null || contactType == -1) {
    Firebase.crashlytics.log("$data logDraroLiaEvent - input null")
    return
  }
  val ids = listOf(pid, contactType)
  val (pidValue, contactTypeValue) = ids

  val action =
    DraroLiaAction(
      pidValue,
      type.value,
      System.currentTimeMillis(),
      contactTypeValue,
    )
  // Callbacks: completion, success and error are all ignored.
  requestHandler.fetchDataWithInput(
    draroLiaUseCase,
    action,
    {},
    {},
    {},
  )
}
