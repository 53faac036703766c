package inapp.model

import inapp.action.TestInAppSession as TestInAppMeta

/**
 * Model to clear session-related data
 * @param sessionTerminationType Reason to terminate the current session
 * @param testInAppMeta Used mainly for test in-apps
 */
internal data class SessionTerminationMeta(
    val sessionTerminationType: SessionTerminationType,
    val testInAppMeta: TestInAppMeta
)
