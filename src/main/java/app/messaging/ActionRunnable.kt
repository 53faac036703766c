/*
 * Packs a type code and up to three untyped values with a Context, so that one Runnable class can
 * carry several unrelated deferred actions. Each constructor fixes the type and fills the slots.
 * run() switches on the type and casts the slots back, so a mismatch between type and stored
 * values fails with ClassCastException only when it runs. Type 0 forwards JSON items, type 1
 * passes Firestore client setup to FirestoreClient.y, type 2 picks and shows a triggered in-app
 * campaign, and any other type dismisses an in-app.
 */
package app.messaging

import A9.A2_2
import A9.B2_2
import A9.D2_2
import A9.E_2
import A9.F1_2
import A9.V1_2
import A9.Z0_2
import A9.a1_2
import A9.s2_2
import A9.t2_2
import A9.u2_2
import A9.v2_2
import A9.w2_2
import A9.x2_2
import A9.y2_2
import A9.y_2
import A9.z2_2
import B9.Z_2
import G9.r_2
import G9.v_2
import K8.g_2
import L5.d_2
import L8.k_2
import L8.w_2
import Q9.n_2
import android.content.Context
import bc.x_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.core.FirestoreClient
import org.json.JSONArray
import x8.c_2

/**
 * Runs one of several deferred actions, selected by [type].
 */
class ActionRunnable : Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and every other value goes to
     * the dismissal branch.
     */
    @JvmField
    val type: Int

    @JvmField
    val context: Context

    /**
     * The meaning of target, argument and extra depends on type; run() casts each one to the class
     * its branch expects.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    @JvmField
    val extra: Any?

    constructor(context: Context, sdkInstance: w_2, eligibleTriggeredCampaigns: LinkedHashMap<*, *>) {
        // The campaign constructor always sets extra to null, so branch 2 runs without an activity
        // context.
        type = 2
        this.context = context
        target = sdkInstance
        argument = eligibleTriggeredCampaigns
        extra = null
    }

    constructor(
        client: FirestoreClient,
        source: TaskCompletionSource<*>,
        context: Context,
        settings: FirebaseFirestoreSettings,
    ) {
        type = 1
        target = client
        argument = source
        this.context = context
        extra = settings
    }

    /**
     * The caller must supply values that match the casts in run() for this type; type 0, for
     * example, needs a d_2, an L5.b_2 and a JSONArray.
     */
    constructor(target: Any?, context: Context, argument: Any?, extra: Any?, type: Int) {
        this.type = type
        this.target = target
        this.context = context
        this.argument = argument
        this.extra = extra
    }

    override fun run() {
        when (type) {
            0 -> {
                val owner = target as d_2
                val data = argument as L5.b_2
                val items = extra as JSONArray
                owner.m.f0(context, data, items)
            }
            1 -> {
                val client = target as FirestoreClient
                val source = argument as TaskCompletionSource<*>
                val settings = extra as FirebaseFirestoreSettings
                FirestoreClient.y(client, source, context, settings)
            }
            2 -> {
                val sdkInstance = target as w_2
                @Suppress("UNCHECKED_CAST")
                val eligibleTriggeredCampaigns = argument as Map<L9.f_2, k_2>
                val activityContext = extra as W9.b_2?
                val campaignHelper = V1_2(context, sdkInstance)
                try {
                    g_2.c(sdkInstance.d, 0, null, null, s2_2(campaignHelper, eligibleTriggeredCampaigns), 7)

                    // When F1_2.b returns false, the branch logs and stops before F1_2.o or any
                    // campaign selection happens.
                    if (!F1_2.b(context, sdkInstance)) {
                        g_2.c(sdkInstance.d, 0, null, null, t2_2(campaignHelper), 7)
                        return
                    }

                    F1_2.o(context, sdkInstance)

                    // The helper chooses from the map's keys; a null result means no campaign
                    // qualified, so nothing is shown.
                    val campaign = campaignHelper.c(x_2.U0(eligibleTriggeredCampaigns.keys))
                    if (campaign == null) {
                        g_2.c(sdkInstance.d, 0, null, null, B2_2(campaignHelper), 7)
                        return
                    }

                    g_2.c(sdkInstance.d, 0, null, null, u2_2(campaignHelper, campaign), 7)

                    // The chosen campaign is looked up again to get its triggering event; a
                    // missing entry ends the branch.
                    val event = eligibleTriggeredCampaigns[campaign]
                    if (event == null) {
                        g_2.c(sdkInstance.d, 1, null, null, z2_2(campaignHelper), 6)
                        return
                    }

                    val eventName = event.a
                    val attributes = c_2.a(event.b)
                    // The payload is built from the event's name, its converted attributes and the
                    // value from p9.D_2.a(); a null payload stops the branch.
                    val payload = campaignHelper.b(
                        campaign,
                        v_2(attributes, eventName, p9.D_2.a()),
                    )
                    if (payload == null) {
                        g_2.c(sdkInstance.d, 1, null, null, A2_2(campaignHelper), 6)
                        return
                    }

                    // Campaigns for which F1_2.j is true go straight to Z0_2 with the activity
                    // context and skip the SELF_HANDLED test.
                    if (F1_2.j(campaign)) {
                        g_2.c(sdkInstance.d, 0, null, null, v2_2(campaignHelper), 7)
                        Z0_2.b(sdkInstance).k(context, campaign, payload, activityContext)
                        return
                    }

                    // A SELF_HANDLED payload must also be an r_2, because it is cast before
                    // campaignHelper.d; any other payload goes through campaignHelper.c.c.c.
                    if (payload.g() == "SELF_HANDLED") {
                        g_2.c(sdkInstance.d, 0, null, null, w2_2(campaignHelper), 7)
                        campaignHelper.d(payload as r_2, activityContext)
                    } else {
                        g_2.c(sdkInstance.d, 0, null, null, x2_2(campaignHelper), 7)
                        campaignHelper.c.c.c(context, campaign, payload)
                    }
                } catch (throwable: Throwable) {
                    // Any failure in this branch is logged and not rethrown, so the thread running
                    // this never sees it.
                    g_2.c(sdkInstance.d, 1, throwable, null, y2_2(campaignHelper), 4)
                }
            }
            else -> {
                val controller = target as D2_2
                val inAppConfigMeta = argument as I9.b_2
                val activityName = extra as String
                // Z_2.c runs for every dismissal, before the NON_INTRUSIVE split.
                Z_2.c(context, controller.a)
                if (inAppConfigMeta.f == "NON_INTRUSIVE") {
                    F1_2.p(controller.a, inAppConfigMeta, activityName)
                    // Lazily creates the shared instance.
                    val instance = y_2.c ?: synchronized(y_2::class.java) {
                        val created = y_2.c ?: y_2()
                        y_2.c = created
                        created
                    }
                    try {
                        g_2.a_2.a(0, null, null, A9.D_2(instance, inAppConfigMeta), 7)
                        // Only the first queued entry whose b matches the dismissed config is
                        // removed; the cast assumes every queued item is an I9.b_2.
                        val match = n_2.b_5.firstOrNull { (it as I9.b_2).b == inAppConfigMeta.b }
                        if (match != null) {
                            n_2.b_5.remove(match)
                        }
                    } catch (throwable: Throwable) {
                        g_2.a_2.a(1, throwable, null, E_2(instance), 4)
                    }
                } else {
                    // Other config kinds clear the a1_2 flag first and then call a() on the shared
                    // instance.
                    a1_2.n(false)
                    val instance = y_2.c ?: synchronized(y_2::class.java) {
                        val created = y_2.c ?: y_2()
                        y_2.c = created
                        created
                    }
                    instance.a()
                }
                // Both paths finish by removing the config's b from n_2.c and reporting a DISMISS
                // event for controller.a.
                n_2.c.remove(inAppConfigMeta.b)
                Z0_2.b(controller.a).e(inAppConfigMeta, K9.g_2.DISMISS)
            }
        }
    }
}
