/*
 * Wraps one payload whose meaning depends on the kind tag, and serves several unrelated interfaces
 * from it, each method casting payload to the one type it needs. The secondary constructors pick
 * the tag: a TimeSource gets 7, an AccountMeta 4, a JSONObject 5, and the Context's
 * TelephonyManager 6. The q_2 array and the billing activity can only arrive through the primary
 * constructor. Only toString reads kind; the other methods cast without checking, so calling one
 * on a wrapper holding a different payload throws ClassCastException.
 */
package app.tasks

import defaults.DefaultsHolder
import timing.TimeSource
import account.AccountMeta
import content.TrimPathContent
import utils.PathUtils
import callback.Callback
import app.availability.Availability
import androidx.media3.exoplayer.source.q_2
import android.content.Context
import android.graphics.Path
import android.telephony.TelephonyManager
import androidx.activity.result.ActivityResult
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zzb
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONObject

open class TaggedWrapper(val payload: Any?, var kind: Int) : q_2, Callback<Any>, Availability {

    /**
     * Kind 7 gets a TimeSource in minutes; any other kind, for example 3, gets an empty ArrayList,
     * the list shape trimPath expects, over which it would loop zero times.
     */
    constructor(kind: Int) : this(
        if (kind != TAG_TIME_SOURCE) ArrayList<Any?>() else TimeSource(
            DefaultsHolder.DEFAULT,
            TimeUnit.MINUTES
        ),
        kind
    )

    constructor(unit: TimeUnit) : this(
        TimeSource(
            DefaultsHolder.DEFAULT,
            unit
        ),
        TAG_TIME_SOURCE
    )

    constructor(properties: JSONObject) : this(properties, TAG_WIDGET_PROPERTIES)

    constructor(accountMeta: AccountMeta) : this(accountMeta, TAG_BASE_DATA)

    constructor(timeSource: TimeSource) : this(timeSource, TAG_TIME_SOURCE)

    constructor(context: Context) : this(
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager,
        TAG_TELEPHONY
    )

    /**
     * Works only when the other wrapper holds a JSONObject; the new wrapper shares that same
     * JSONObject instance and is tagged 5.
     */
    constructor(other: TaggedWrapper) : this((other.payload as JSONObject))

    override fun onActivityResult(activityResult: Any) {
        val activity = payload as ProxyBillingActivityV2
        val result = activityResult as ActivityResult
        val data = result.data
        // The billing response code comes from the returned intent and is forwarded to the
        // activity's receiver with the intent's extras, or null extras when no intent came back.
        val responseCode = zzb.zze(
            data,
            "ProxyBillingActivityV2"
        ).a
        val receiver = activity.e
        if (receiver != null) {
            receiver.send(responseCode, if (data != null) data.extras else null)
        }
        val resultCode = result.resultCode
        // Logs unless the activity result was RESULT_OK (-1) and the billing code is 0; either way
        // the activity is finished afterwards, even when no receiver was set.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    override fun endCall(): Boolean {
        val telephony = payload
        // Returns true once the single-SIM path runs without throwing, even if getITelephony gave
        // null and endCall was never invoked; any exception from lookup or invocation moves on to
        // the multi-SIM path.
        return try {
            val service = invokeNamed((telephony as TelephonyManager), "getITelephony")
            if (service != null) {
                invokeNamed(service, "endCall")
            }
            true
        } catch (e: Exception) {
            try {
                // Dual-SIM devices expose the telephony service under a different name.
                val multiSimService = invokeNamed((telephony as TelephonyManager), "getITelephonyMSim")
                if (multiSimService != null) {
                    // Tries slot 0 first and retries slot 1 only when the call returns exactly
                    // false; a null or true result stops there. The method then reports true
                    // whatever either call returned.
                    if (invokeEndCall(multiSimService, 0) == false) {
                        invokeEndCall(multiSimService, 1)
                    }
                    true
                } else {
                    false
                }
            } catch (e2: Exception) {
                false
            }
        }
    }

    /**
     * Applies each visible trim entry to the same path in turn, walking the list from last to
     * first; null and hidden entries are skipped.
     */
    fun trimPath(path: Path) {
        val contents = payload as List<*>
        var i: Int = contents.size - 1
        while (i >= 0) {
            val trimContent = contents[i] as TrimPathContent?
            val matrix = PathUtils.matrix
            if (trimContent != null) {
                if (!trimContent.isHidden) {
                    PathUtils.applyTrimPath(
                        path,
                        (trimContent.start.value as Float) / 100.0f,
                        (trimContent.end.value as Float) / 100.0f,
                        (trimContent.offset.value as Float) / 360.0f
                    )
                }
            }
            i += -1
        }
    }

    /**
     * Takes the minimum of every loader's e(), ignoring Long.MIN_VALUE; for [500, MIN_VALUE, 300]
     * it returns 300. An empty array, or one where every value is MIN_VALUE, yields MIN_VALUE.
     */
    override fun e(): Long {
        val loaders = payload as Array<q_2>
        var minPosition: Long = Long.MAX_VALUE
        for (loader in loaders) {
            val position = loader.e()
            if (position != Long.MIN_VALUE) {
                minPosition = min(minPosition, position)
            }
        }
        return if (minPosition == Long.MAX_VALUE) Long.MIN_VALUE else minPosition
    }

    /**
     * Stops at the first loader whose h() is true; an empty array gives false.
     */
    override fun h(): Boolean {
        val loaders = payload as Array<q_2>
        for (loader in loaders) {
            if (loader.h()) {
                return true
            }
        }
        return false
    }

    override fun m(positionUs: Long): Boolean {
        var nextPosition: Long
        var madeProgressThisIteration: Boolean
        var madeProgress: Boolean = false
        do {
            // Re-reads the minimum each pass, so loaders advanced in the previous pass are judged
            // by their new positions; the loop ends when no loader qualifies or a pass makes no
            // progress.
            nextPosition = this.e()
            if (nextPosition == Long.MIN_VALUE) break
            val loaders = payload as Array<q_2>
            madeProgressThisIteration = false
            for (loader in loaders) {
                val loaderPosition = loader.e()
                // Advance loaders at the front and those lagging behind the playback position.
                if (loaderPosition == nextPosition || (loaderPosition != Long.MIN_VALUE && loaderPosition <= positionUs)) {
                    // Uses a non-short-circuit or, so every qualifying loader is advanced even
                    // after one has reported progress. With positions 100 and 200 and positionUs
                    // 150, only the first qualifies.
                    madeProgressThisIteration = madeProgressThisIteration or loader.m(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    /**
     * Same minimum rule as e(), applied to each loader's r().
     */
    override fun r(): Long {
        val loaders = payload as Array<q_2>
        var minPosition: Long = Long.MAX_VALUE
        for (loader in loaders) {
            val position = loader.r()
            if (position != Long.MIN_VALUE) {
                minPosition = min(minPosition, position)
            }
        }
        return if (minPosition == Long.MAX_VALUE) Long.MIN_VALUE else minPosition
    }

    /**
     * Forwards positionUs to every loader in array order.
     */
    override fun t(positionUs: Long) {
        val loaders = payload as Array<q_2>
        for (loader in loaders) {
            loader.t(positionUs)
        }
    }

    override fun toString(): String {
        return when (kind) {
            TAG_BASE_DATA -> "BaseData(accountMeta=${(payload as AccountMeta)})"
            // Only kinds 4 and 5 get a custom string; every other kind falls back to Object's
            // default toString.
            TAG_WIDGET_PROPERTIES -> "WidgetProperties('properties':${(payload as JSONObject)})"
            else -> super.toString()
        }
    }

    companion object {
        // Constants for different roles of instances.
        private const val TAG_TIME_SOURCE: Int = 7
        private const val TAG_BASE_DATA: Int = 4
        private const val TAG_WIDGET_PROPERTIES: Int = 5
        private const val TAG_TELEPHONY: Int = 6

        // Reflectively calls the target's declared "endCall" method; each argument is passed separately.
        @JvmStatic
        fun invokeEndCall(target: Any, vararg args: Any): Any? {
            val targetClass = target.javaClass
            // An Int argument maps to the primitive int class, so passing 0 looks up endCall(int)
            // rather than endCall(Integer).
            val argTypes = args.map { it::class.javaPrimitiveType ?: it.javaClass }.toTypedArray()
            // getDeclaredMethod only searches the target's runtime class, not its superclasses; a
            // missing method throws NoSuchMethodException, which endCall catches.
            val method = targetClass.getDeclaredMethod("endCall", *argTypes)
            method.setAccessible(true)
            val invokeArgs = arrayOf<Any?>(*args)
            return method.invoke(target, *invokeArgs)
        }

        // Reflectively calls the target's declared no-argument method with the given name.
        @JvmStatic
        fun invokeNamed(target: Any, methodName: String): Any? {
            val targetClass = target.javaClass
            // Same lookup rule as invokeEndCall: throws when the runtime class does not itself
            // declare a no-argument method with this name.
            val method = targetClass.getDeclaredMethod(methodName)
            method.setAccessible(true)
            return method.invoke(target)
        }
    }
}
