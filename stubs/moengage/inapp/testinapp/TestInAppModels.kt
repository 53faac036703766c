/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The records of the SDK's test in-app mode that app.log.ActionUtils writes out as JSON: an event
 * seen while a test campaign runs, the screen state it was seen in, and the test campaign itself.
 * Plain holders of what they are given.
 */
package inapp.testinapp

import org.json.JSONObject

/** The screen name and the contexts active when a test event happened. */
class TestInAppState(val screenName: String?, val context: Set<String>)

class TestInAppEvent(
    val name: String,
    val attributes: JSONObject,
    val currentState: TestInAppState,
    val timestamp: String
) {
    /** An event happening now, with no attributes. */
    constructor(name: String, currentState: TestInAppState) :
        this(name, JSONObject(), currentState, java.time.Instant.now().toString())
}

class TestInAppCampaign(
    val campaignId: String,
    val cidAttribute: JSONObject,
    val sessionStartTime: String,
    val testInAppVersion: String
)
