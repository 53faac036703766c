package profile.dob

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent

/**
 * Wraps [onEvent] so every event gets [value] as its screen name before dispatch.
 */
internal fun DobEventTagger(
    value: String,
    onEvent: (PCEvent) -> Unit,
): (PCEvent) -> Unit = { event ->
    event.screenName = value
    onEvent(event)
}
