// Library internals merged into this class (okio, coroutines, compose, serialization) are
// referred to as the libraries declare them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.log

import app.helpers2.ProfileEventHelper
import app.analytics.params.AnalyticsEventBuilder
import navigation.NavigationHelper
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.AppPrefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.toBitmapConfig

import okhttp3.internal.parseHexDigit

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.IDN
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.serialization.SerializationException

import org.json.JSONArray
import org.json.JSONObject

/**
 * The companion holds unrelated static helpers: analytics bundles, host and number parsing, a
 * six-way cost comparison over text, unit conversion and navigation setup. An instance also
 * implements three library interfaces. encode writes a ByteBuffer to a file. addListener starts
 * each listener at once. track hands out a discarding output. The remaining overrides do nothing.
 */
class ActionUtils : com.bumptech.glide.load.Encoder<Any>, com.bumptech.glide.manager.Lifecycle, androidx.media3.extractor.ExtractorOutput {
    companion object {
        @JvmField
        var bitmapPool: Any? = null

        @JvmField
        var pool: Any? = null

        /**
         * Uses the identity hash, so an overridden hashCode has no effect. System.identityHashCode
         * gives 0 for null, so a null argument yields "0". safeToString uses this.
         */
        @JvmStatic
        fun identityHashHex(obj: Any?): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        /**
         * Builds the minimal analytics bundle for a profile: its id, a fixed card position of -1
         * passed as the text "-1", and the category. The builder wraps a Bundle, and that inner
         * bundle is returned.
         */
        @JvmStatic
        fun profileBundle(profile: MatrimonyProfile): Bundle {
            val bundle = AnalyticsEventBuilder()
            bundle.setProfileId("${profile.id}")
            bundle.setPositionCard("${-1}")
            bundle.putIfNotEmpty("category_name_eng", "matrimony")
            return bundle.bundle
        }

        @JvmStatic
        fun filteredProfileBundle(
            profile: MatrimonyProfile,
            isCallRecommendationEnabled: Boolean
        ): Bundle {
            // The helper's full profile bundle is merged in first, and the filtered-feed flag, id,
            // position, category, CTA flag and verification are set after it. Booleans become the
            // strings "true" or "false" through toString.
            val bundle = AnalyticsEventBuilder()
            bundle.merge(ProfileEventHelper.buildProfileBundle(profile))
            bundle.putIfNotEmpty("is_filtered_feed", isCallRecommendationEnabled.toString())
            bundle.setProfileId("${profile.id}")
            bundle.setPositionCard("${-1}")
            bundle.putIfNotEmpty("category_name_eng", "matrimony")
            bundle.putIfNotEmpty("is_cta_click", true.toString())
            // isCalledVerified is nullable. Only an explicit true counts as verified, so null and
            // false both pass false.
            bundle.setVerified(profile.isCalledVerified == true)

            return bundle.bundle
        }

        @JvmStatic
        fun hashLong(value: Long): Int {
            // Folds the high 32 bits into the low 32 with xor and then truncates, the same scheme
            // Long.hashCode uses. Example: 0x1_0000_0001 gives 0x1_0000_0000 after the xor, and
            // truncation leaves 0.
            return (value xor (value ushr 32)).toInt()
        }

        @JvmStatic
        fun throwIllegalCharacter(ch: Char): Nothing {
            // Returns Nothing, so callers can use it in expression position. The character code is
            // printed as at least four lowercase hex digits. Example: 'é' (code 233) yields
            // "00e9".
            val hexPart = ch.code.toString(16).padStart(4, '0')
            throw IllegalArgumentException("Illegal character: $ch (0x$hexPart)")
        }

        @JvmStatic
        fun isAsciiDigit(ch: Char): Boolean {
            return ch in '0'..'9'
        }

        @JvmStatic
        fun isLatin1High(ch: Char): Boolean {
            // True for codes 0x80 to 0xFF. findBreakPoint charges these more than any ASCII
            // character in every metric except metric 5.
            return ch.code >= 0x80 && ch.code <= 0xFF
        }

        @JvmStatic
        fun isUnreservedChar(ch: Char): Boolean {
            // This is the set that metric 3 in findBreakPoint charges least: carriage return,
            // asterisk, greater-than, space, ASCII digits and uppercase ASCII letters.
            return ch == '\r' || ch == '*' || ch == '>' || ch == ' ' || isAsciiDigit(ch) || ch in 'A'..'Z'
        }

        /**
         * Returns true when the number is not blank and every character is dialable
         * according to [PhoneNumberUtils.isDialable].
         */
        @JvmStatic
        fun isDialable(phoneNumber: String): Boolean {
            // all() returns true for an empty string, so this blank check is what makes "" return
            // false.
            if (phoneNumber.isBlank()) return false
            return phoneNumber.all { PhoneNumberUtils.isDialable(it) }
        }

        @JvmStatic
        fun wrapArray(array: Array<Any?>): Iterator<Any?> {
            return array.iterator()
        }

        @JvmStatic
        fun lazyValue(block: suspend SequenceScope<Any?>.() -> Unit): Iterator<Any?> {
            // The block runs lazily. It resumes only when the next element is requested and
            // suspends again at each yield, so unconsumed elements are never computed.
            return iterator(block)
        }

        @JvmStatic
        fun lerpFloat(a: Float, b: Float, t: Float): Float {
            // Linear interpolation: t = 0 gives a, t = 1 gives b, and a t outside 0..1
            // extrapolates. Example: a = 2, b = 6, t = 0.25 gives 0.75 * 2 + 0.25 * 6 = 3.
            return (1 - t) * a + t * b
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Math.hypot computes the length without overflowing on the intermediate squares.
            // Example: (0, 0) to (3, 4) gives 5.
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * Picks one of six numbered candidates, 0 to 5, by pricing each character from textLimit
         * onward under six cost rules. end is the candidate currently in use and gets a head
         * start. If textLimit is already at or past the string's end, end is returned unchanged.
         * Otherwise the cheapest candidate, by cost rounded up to whole units, is returned when
         * the string runs out, or earlier once the checks after the fourth character settle it.
         * Ties are broken in a fixed order.
         */
        @JvmStatic
        fun findBreakPoint(string: String, textLimit: Int, end: Int): Int {
            if (textLimit >= string.length) return end

            // One running cost for each of the six candidates; the current one starts cheapest.
            val metricValue: FloatArray
            if (end == 0) {
                // With end 0, every other candidate starts one unit behind and candidate 5 starts
                // a quarter unit further back. Otherwise all candidates start at 2 (5 at 2.25),
                // except candidate 0 at 1, and the current candidate is then reset to 0. Example:
                // end = 3 gives [1, 2, 2, 0, 2, 2.25].
                metricValue = floatArrayOf(0f, 1f, 1f, 1f, 1f, 1f + 0.25f)
            } else {
                metricValue = floatArrayOf(1f, 2f, 2f, 2f, 2f, 2f + 0.25f)
                // Writes straight into the six-slot array, so end must be in 0..5 or this line
                // throws.
                metricValue[end] = 0f
            }

            var index = 0
            while (true) {
                // The whole remainder has been priced, so the winner is chosen from the costs
                // gathered so far.
                if (textLimit + index == string.length) {
                    val smallestMetricValues = ByteArray(6)
                    val smallestMetrics = IntArray(6)
                    // smallestMetric is the lowest rounded cost. Each candidate at that cost gets
                    // a 1 in smallestMetricValues, so their sum is the number of tied candidates.
                    val smallestMetric = computeMinIndexes(metricValue, smallestMetrics, smallestMetricValues)
                    var alternativeBreakPointDecidingMetric = 0
                    for (metricToSum in 0..5) {
                        alternativeBreakPointDecidingMetric += smallestMetricValues[metricToSum]
                    }
                    // Candidate 0 wins any tie it belongs to. A single minimum at 5, 4, 2 or 3 is
                    // returned, checked in that order. Any other case, including ties that exclude
                    // 0, falls back to 1.
                    if (smallestMetrics[0] == smallestMetric) {
                        return 0
                    } else if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[5] > 0) {
                        return 5
                    } else if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[4] > 0) {
                        return 4
                    } else if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[2] > 0) {
                        return 2
                    } else if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[3] > 0) {
                        return 3
                    } else {
                        return 1
                    }
                }
                // Characters are read as UTF-16 units, so each half of a surrogate pair is priced
                // separately and falls into the most expensive branch of every metric except 5.
                val currentCodePointRaw = string[textLimit + index]
                index++
                if (isAsciiDigit(currentCodePointRaw)) {
                    // Metric 0: a digit costs half a unit, so two digits share one unit. Any other
                    // character first rounds the running cost up to a whole unit, then adds 2 for
                    // 0x80..0xFF or 1 otherwise. Example: "12A" from 0 gives 0.5, then 1.0, then
                    // ceil(1.0) + 1 = 2.
                    metricValue[0] += 0.5f
                } else if (isLatin1High(currentCodePointRaw)) {
                    metricValue[0] = Math.ceil(metricValue[0].toDouble()).toFloat() + 2
                } else {
                    metricValue[0] = Math.ceil(metricValue[0].toDouble()).toFloat() + 1
                }
                // Metric 1 counts in thirds: space, digits and uppercase letters cost about two
                // thirds, 0x80..0xFF about eight thirds, and everything else about four thirds.
                // Metric 2 below uses the same rates with lowercase letters in place of uppercase.
                if (currentCodePointRaw == ' ' || currentCodePointRaw in '0'..'9' ||
                    currentCodePointRaw in 'A'..'Z'
                ) {
                    metricValue[1] += 0.6666667f
                } else if (isLatin1High(currentCodePointRaw)) {
                    metricValue[1] += 2.6666667f
                } else {
                    metricValue[1] += 1.3333334f
                }
                if (currentCodePointRaw == ' ' || currentCodePointRaw in '0'..'9' ||
                    currentCodePointRaw in 'a'..'z'
                ) {
                    metricValue[2] += 0.6666667f
                } else if (isLatin1High(currentCodePointRaw)) {
                    metricValue[2] += 2.6666667f
                } else {
                    metricValue[2] += 1.3333334f
                }
                // Metric 3 charges about two thirds for the isUnreservedChar set, about thirteen
                // thirds for 0x80..0xFF and about ten thirds otherwise. A single character outside
                // the set therefore outweighs several inside it.
                if (isUnreservedChar(currentCodePointRaw)) {
                    metricValue[3] += 0.6666667f
                } else if (isLatin1High(currentCodePointRaw)) {
                    metricValue[3] += 4.3333335f
                } else {
                    metricValue[3] += 3.3333333f
                }
                // Metric 4 charges 0.75 for anything from space to '^'. Lowercase letters, '_' and
                // '`' lie above '^', so they pay the 3.25 rate, and 0x80..0xFF pays 4.25.
                if (currentCodePointRaw in ' '..'^') {
                    metricValue[4] += 0.75f
                } else if (isLatin1High(currentCodePointRaw)) {
                    metricValue[4] += 4.25f
                } else {
                    metricValue[4] += 3.25f
                }
                // Metric 5 costs exactly one unit per character, whatever the character is.
                metricValue[5] += 1f

                // No early decision is taken before four characters have been priced. A shorter
                // remainder reaches the end-of-input branch instead.
                if (index >= 4) {
                    val smallestMetrics = IntArray(6)
                    val smallestMetricValues = ByteArray(6)
                    computeMinIndexes(metricValue, smallestMetrics, smallestMetricValues)
                    var alternativeBreakPointDecidingMetric = 0
                    for (metricToSum in 0..5) {
                        alternativeBreakPointDecidingMetric += smallestMetricValues[metricToSum]
                    }
                    val firstMetric = smallestMetrics[0]
                    val lastMetric = smallestMetrics[5]
                    // Candidate 0 wins early only when its rounded cost is strictly below all five
                    // others.
                    if (firstMetric < lastMetric &&
                        firstMetric < smallestMetrics[1] &&
                        firstMetric < smallestMetrics[2] &&
                        firstMetric < smallestMetrics[3] &&
                        firstMetric < smallestMetrics[4]
                    ) {
                        return 0
                    }
                    // Candidate 5 wins when it is strictly cheaper than 0, or when none of
                    // candidates 1 to 4 is among the minima.
                    if (lastMetric < firstMetric || smallestMetricValues[1] +
                        smallestMetricValues[2] + smallestMetricValues[3] +
                        smallestMetricValues[4] == 0
                    ) {
                        return 5
                    }
                    // A single minimum at 4, 2 or 3 is returned, checked in that order.
                    if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[4] > 0) {
                        return 4
                    } else if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[2] > 0) {
                        return 2
                    } else if (alternativeBreakPointDecidingMetric == 1 && smallestMetricValues[3] > 0) {
                        return 3
                    }
                    val secondMetric = smallestMetrics[1]
                    // Candidate 1 needs a lead of more than one whole unit over 0, 5, 4 and 2. It
                    // then wins if it is also cheaper than 3, and a tie with 3 goes to the
                    // look-ahead. If none of this holds, the loop prices the next character.
                    if (secondMetric + 1 < firstMetric &&
                        secondMetric + 1 < lastMetric &&
                        secondMetric + 1 < smallestMetrics[4] &&
                        secondMetric + 1 < smallestMetrics[2]
                    ) {
                        if (secondMetric < smallestMetrics[3]) {
                            return 1
                        }
                        if (secondMetric == smallestMetrics[3]) {
                            // Look further ahead for a character that settles the tie.
                            var lookAhead = textLimit + index + 1
                            // The scan starts at textLimit + index + 1. Finding a carriage return,
                            // asterisk or greater-than before any character outside
                            // isUnreservedChar's set returns 3. Reaching such an outside
                            // character, or the end of the string, returns 1.
                            while (lookAhead < string.length) {
                                val nextChar = string[lookAhead]
                                if (nextChar == '\r' || nextChar == '*' || nextChar == '>') {
                                    return 3
                                }
                                if (!isUnreservedChar(nextChar)) {
                                    break
                                }
                                lookAhead++
                            }
                            return 1
                        }
                    }
                }
            }
        }

        /**
         * Rounds each cost up into [roundedCosts], marks the smallest ones in [minFlags]
         * and returns the smallest rounded cost.
         */
        @JvmStatic
        fun computeMinIndexes(costs: FloatArray, roundedCosts: IntArray, minFlags: ByteArray): Int {
            // Flags are cleared at the start and again whenever a lower minimum appears, so at
            // return they mark exactly the candidates equal to the final minimum. Example: [0.5,
            // 2, 0.9, 3, 3, 3.25] rounds to [1, 2, 1, 3, 3, 4], flags [1, 0, 1, 0, 0, 0], and
            // returns 1. All three arrays must have at least six slots.
            Arrays.fill(minFlags, 0.toByte())
            var min = Int.MAX_VALUE
            for (i in 0 until 6) {
                val rounded = Math.ceil(costs[i].toDouble()).toInt()
                roundedCosts[i] = rounded
                if (min > rounded) {
                    Arrays.fill(minFlags, 0.toByte())
                    min = rounded
                }
                if (min == rounded) {
                    minFlags[i]++
                }
            }
            return min
        }

        @JvmStatic
        fun openLocationAction(context: Activity, geolocationUri: String?) {
            // TextUtils.isEmpty treats both null and "" as empty. In that case only the bare
            // action name is handed to NavigationHelper.
            if (TextUtils.isEmpty(geolocationUri)) {
                NavigationHelper.startActionActivity(
                    context,
                    "get.lokal.paschimmaharashtramatrimony.location.action.VIEW"
                )
            } else {
                // Builds an implicit intent that carries the URI as the "uri" extra. It is started
                // only if something resolves it, so an unresolvable intent is dropped without an
                // error.
                val geoIntent = Intent()
                geoIntent.putExtra("uri", geolocationUri)
                geoIntent.action = "get.lokal.paschimmaharashtramatrimony.location.action.VIEW"
                if (NavigationHelper.canResolve(context, geoIntent)) {
                    context.startActivity(geoIntent)
                }
            }
            // The calling activity is finished in every case, even when nothing was started.
            context.finish()
        }

        /**
         * Describes a JSON token class for error messages.
         */
        @JvmStatic
        fun describeJsonToken(token: Byte): String {
            // Codes without a branch, such as 0 or 3, fall through to "valid token".
            return when (token.toInt()) {
                127 -> "invalid token"
                6 -> "start of the object '{'"
                7 -> "end of the object '}'"
                8 -> "start of the array '['"
                9 -> "end of the array ']'"
                1 -> "quotation mark '\"'"
                4 -> "comma ','"
                5 -> "colon ':'"
                2 -> "string escape sequence '\\'"
                10 -> "end of the input"
                else -> "valid token"
            }
        }

        @JvmStatic
        fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
            // This java.util.concurrent CancellationException has only a message constructor, so
            // the cause is attached afterwards. initCause may run only once per throwable, which
            // holds for this new instance.
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        /**
         * Reads all remaining bytes from the input stream. The stream will be
         * left at its end.
         */
        @JvmStatic
        fun readAllBytes(stream: InputStream): ByteArray {
            // available() is only an estimate, so it just sizes the initial buffer, with a floor
            // of 8192 bytes. The output still grows as the copy needs. The stream is not closed.
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, output)
            return output.toByteArray()
        }

        /**
         * Copies in chunks of 8192 bytes until read returns -1. A read of 0 bytes writes nothing
         * and loops again. An IOException from read reaches the caller, and whatever was already
         * copied stays in sink.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun copyStream(source: InputStream, sink: ByteArrayOutputStream) {
            var nRead: Int
            val data = ByteArray(8192)
            nRead = source.read(data)
            while (nRead >= 0) {
                sink.write(data, 0, nRead)
                nRead = source.read(data)
            }
        }

        @JvmStatic
        fun formBundle(context: Context, formPart: String?): Bundle {
            val bundle = AnalyticsEventBuilder()
            val out = bundle.bundle
            out.putString("submission_category", "matrimony")
            bundle.setMatrimonyDayCount(AppPrefs.getDaysSinceFirstLaunch(context))

            if (formPart != null) {
                out.putString("form_part", formPart)
            }

            return out
        }

        /** The own profile's analytics parameters; same as selfProfileBundle. */
        @JvmStatic
        fun buildBundle(context: Context, selfProfile: MatrimonySelfProfile): Bundle = selfProfileBundle(context, selfProfile)

        @JvmStatic
        fun selfProfileBundle(context: Context, selfProfile: MatrimonySelfProfile): Bundle {
            val bundle = AnalyticsEventBuilder()
            bundle.setMatrimonyDayCount(AppPrefs.getDaysSinceFirstLaunch(context))
            val profileStatus = "${selfProfile.status}"
            var out = bundle.bundle
            out.putString("profile_status", profileStatus)

            if (selfProfile.profileData != null && selfProfile.dateOfBirth != null) {
                val bundle = AnalyticsEventBuilder()
                bundle.merge(out)
                val ownerDob = "${selfProfile.dateOfBirth}"
                out = bundle.bundle
                out.putString("owner_dob", ownerDob)
            }

            return out
        }

        @JvmStatic
        fun selfProfileDetailBundle(
            context: Context,
            selfProfile: MatrimonySelfProfile?,
            option: String?,
        ): Bundle? {
            if (selfProfile == null) return null

            val bundle = AnalyticsEventBuilder()
            bundle.setOption(option)
            val matrimonyDayCount = "${AppPrefs.getDaysSinceFirstLaunch(context)}"
            var out = bundle.bundle

            if (matrimonyDayCount != null) {
                out.putString("matrimony_day_count", matrimonyDayCount)
            }

            if (selfProfile.profileData != null && selfProfile.dateOfBirth != null) {
                val bundle = AnalyticsEventBuilder()
                bundle.merge(out)
                val ownerDob = selfProfile.dateOfBirth
                out = bundle.bundle
                if (ownerDob != null) {
                    out.putString("owner_dob", ownerDob)
                }
            }

            return out
        }

        @JvmStatic
        fun profileOwnerBundle(context: Context, selfProfile: MatrimonySelfProfile): Bundle {
            val bundle = AnalyticsEventBuilder()
            val ownerProfile = "${selfProfile.id}"
            val out = bundle.bundle

            if (ownerProfile != null) {
                out.putString("owner_profile", ownerProfile)
            }
            out.putString("profile_status", "${selfProfile.status}")

            bundle.setMatrimonyDayCount(AppPrefs.getDaysSinceFirstLaunch(context))

            return out
        }

        @JvmField
        var cache: Any? = null

        /**
         * Binary search for `location + 1` among the first `segments.size` entries of `directory`.
         * Returns the matching index, or the insertion point when there is no match.
         */
        @JvmStatic
        fun binarySearchLine(segments: Array<ByteArray>, directory: IntArray, location: Int): Int {
            // directory must be sorted ascending and hold at least segments.size entries, since
            // only that many indexes are searched.
            val key = location + 1
            var low = 0
            var high: Int = segments.size - 1
            while (low <= high) {
                // Parses as (low + high) ushr 1. The unsigned shift keeps the midpoint correct
                // even if the sum overflows Int.
                val mid = low + high ushr 1
                val midVal: Int = directory[mid]
                when {
                    midVal < key -> low = mid + 1
                    midVal > key -> high = mid - 1
                    else -> return mid // key found
                }
            }
            // -low - 1 is always negative, so the inversion restores low. Example: directory = [3, 7, 10],
            // location 7 searches 8 and returns 2.
            var idx = -low - 1
            if (idx < 0) idx = idx.inv()
            return idx
        }

        @JvmStatic
        fun setBackPressedDispatcherOwner(view: View, owner: androidx.activity.OnBackPressedDispatcherOwner) {
            // Stores the owner as a view tag under a fixed resource id. Reading it back with
            // getTag requires that same id.
            view.setTag(2131363590, owner)
        }

        @JvmStatic
        fun testEventToJson(testInAppEvent: inapp.testinapp.TestInAppEvent): JSONObject {
            // Serializes a test event into nested JSON. The current state becomes an object
            // holding the screen name and a JSONArray filled element by element from its context.
            // The timestamp and attributes are put as they are.
            return JSONObject().apply {
                put("name", testInAppEvent.name)
                put("currentState", testInAppEvent.currentState.let { currentState ->
                    JSONObject().apply {
                        put("screenName", currentState.screenName)
                        put("context", JSONArray().apply {
                            currentState.context.forEach {
                                put(it)
                            }
                        })
                    }
                })
                put("timestamp", testInAppEvent.timestamp)
                put("attributes", testInAppEvent.attributes)
            }
        }

        @JvmStatic
        fun campaignToJson(campaign: inapp.testinapp.TestInAppCampaign): JSONObject {
            // Maps campaign fields onto fixed JSON keys. JSONObject.put with a null value removes
            // the key, so null fields are absent from the result.
            return JSONObject().apply {
                put("campaignId", campaign.campaignId)
                put("moe_cid_attr", campaign.cidAttribute)
                put("test_inapp_version", campaign.testInAppVersion)
                put("session_start_time", campaign.sessionStartTime)
            }
        }

        @JvmStatic
        fun rethrowFatal(e: Throwable) = when (e) {
            is VirtualMachineError, is ThreadDeath, is LinkageError -> throw e
            else -> {}
        }

        @JvmStatic
        fun throwMissingSerializer(className: String?, baseClass: kotlin.reflect.KClass<*>) {
            val scope = "in the polymorphic scope of '${baseClass.simpleName}'"
            throw SerializationException(
                if (className == null)
                    "Class discriminator was missing and no default serializers were registered $scope."
                else "Serializer for subclass '$className' is not found $scope.\n" +
                        "Check if class with serial name '$className' exists and serializer is registered in a corresponding SerializersModule.\n" +
                        "To be registered automatically, class '$className' has to be '@Serializable', and the base class '${baseClass.simpleName}' has to be sealed and '@Serializable'."
            )
        }

        @JvmStatic
        fun combineSizes(size1: Long, size2: Long): Long =
            packFloats(
                Float.fromBits((size2 ushr 32).toInt()) * Float.fromBits((size1 ushr 32).toInt()),
                Float.fromBits(size2.toInt()) * Float.fromBits(size1.toInt()),
            )

        @JvmStatic
        fun parseIpv6Bytes(pos: Int, limit: Int, s: String): InetAddress? {
            var pos = pos

            // Parse IPv6 address piece by piece.
            var address = ByteArray(16)

            // Bytes written so far, the byte index of "::" and the start of the current group.
            var addressByteCount = 0
            var newPieceIndex = -1
            var pieceIndex = -1
            while (pos < limit) {
                // Too many pieces in this address.
                if (addressByteCount == address.size) {
                    return null
                }
                if (pos + 2 <= limit && s.startsWith("::", startIndex = pos)) {
                    // Only one "::" is allowed.
                    if (newPieceIndex != -1) {
                        return null
                    }
                    // The "::" itself reserves one zero group, and newPieceIndex records the byte
                    // offset just after it. The groups parsed later are the ones moved to the end
                    // once parsing finishes.
                    addressByteCount += 2
                    newPieceIndex = addressByteCount
                    if (pos + 2 == limit) {
                        break
                    }
                    pieceIndex = pos + 2
                } else {
                    if (addressByteCount != 0) {
                        // Expect a colon ":". (Do not expect compressed zero piece if first.)
                        if (!s.startsWith(":", startIndex = pos)) {
                            // A '.' means the group just parsed was really the first IPv4 octet.
                            // pieceIndex still points at that group's text, so it is reparsed in
                            // decimal, overwriting the two bytes it produced and then the
                            // following bytes.
                            if (s.startsWith(".", startIndex = pos)) {
                                // Re-read the last group as an embedded IPv4 address.
                                val firstPieceIndex = addressByteCount - 2
                                var formerPieceIndex = firstPieceIndex
                                while (pieceIndex < limit) {
                                    // An IPv4 tail that would write past byte 16 is rejected.
                                    if (formerPieceIndex == address.size) {
                                        return null
                                    }
                                    if (formerPieceIndex != firstPieceIndex) {
                                        if (s[pieceIndex] != '.') {
                                            return null
                                        }
                                        ++pieceIndex
                                    }
                                    var value = 0
                                    var digitPos = pieceIndex
                                    while (digitPos < limit) {
                                        val c = s[digitPos]
                                        if (c < '0' || c > '9') break
                                        // Rejects a digit after a leading zero, so "01" and "00"
                                        // fail while a lone "0" is accepted.
                                        if (value == 0 && pieceIndex != digitPos) {
                                            return null
                                        }
                                        val digit = c.code - '0'.code
                                        value = value * 10 + digit
                                        if (value > 255) {
                                            return null
                                        }
                                        ++digitPos
                                    }
                                    val pieceLength = digitPos - pieceIndex
                                    if (pieceLength == 0) {
                                        return null
                                    }
                                    address[formerPieceIndex++] = value.toByte()
                                    pieceIndex = digitPos
                                }
                                if (formerPieceIndex == addressByteCount + 2) {
                                    addressByteCount += 2
                                    // We've successfully parsed an IPv4 address.
                                    break
                                }
                            }
                            // Any other non-colon character, or a dotted tail with the wrong
                            // number of octets, rejects the address.
                            return null
                        }
                        ++pos // Eat ':'.
                    }
                    pieceIndex = pos
                }
                pos = pieceIndex

                // Parse a hex segment until the first non-hex character.
                var value = 0
                val groupOffset = pos
                while (pos < limit) {
                    val hexDigit = s[pos].parseHexDigit()
                    if (hexDigit == -1) break
                    value = (value shl 4) + hexDigit
                    ++pos
                }
                // groupLength counts the hex digits consumed. Example: "abc" has length 3 and
                // value 0x0abc, stored below as 0x0a then 0xbc.
                val groupLength = pos - groupOffset

                // A group has one to four hex digits.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }

                // We've successfully parsed this piece.
                address[addressByteCount++] = (value ushr 8 and 0xff).toByte()
                address[addressByteCount++] = (value and 0xff).toByte()
            }

            // All bytes have been parsed. If we haven't found the requisite number, that means
            // the address was too short.
            if (addressByteCount != address.size) {
                when {
                    newPieceIndex != -1 -> {
                        // Compressed zero form; make space between that and the last element.
                        pos = newPieceIndex
                        // Example "::1": the bytes written are [0, 0, 0, 1] with newPieceIndex 2.
                        // The two bytes after it move to offsets 14 and 15, offsets 2 to 13 are
                        // zeroed, and the result is ::1.
                        val byteCountToMove = addressByteCount - pos
                        val destinationPos = address.size - byteCountToMove
                        System.arraycopy(address, pos, address, destinationPos, byteCountToMove)
                        Arrays.fill(address, pos, pos + (address.size - addressByteCount), 0)
                    }
                    else -> return null
                }
            }
            return InetAddress.getByAddress(address)
        }

        /**
         * Returns the canonical form of this host, or null if it is not valid.
         */
        @JvmStatic
        fun parseHostAddress(host: String): String? {
            return when {
                ":" in host -> {
                    val inetAddress = when {
                        // A host containing ':' is always treated as IPv6. Surrounding brackets
                        // are skipped by parsing only the text between them.
                        host.startsWith("[") && host.endsWith("]") -> parseIpv6Bytes(1, host.length - 1, host)
                        else -> parseIpv6Bytes(0, host.length, host)
                    } ?: return null
                    val address = inetAddress.address
                    if (address.size == 16) {
                        // Collapse the longest run of at least two zero groups into "::".
                        var longestRunOffset = -1
                        var longestRunLength = 0
                        var i = 0
                        // Walks two-byte groups and measures zero runs in bytes, so the test for
                        // at least 4 means at least two zero groups. A later run replaces the
                        // recorded one only when strictly longer, so the first of equal runs wins.
                        while (i < address.size) {
                            val currentRunOffset = i
                            while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                                i += 2
                            }
                            val currentRunLength = i - currentRunOffset
                            if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                                longestRunOffset = currentRunOffset
                                longestRunLength = currentRunLength
                            }
                            i += 2
                        }
                        // Groups are written in lowercase hex without leading zeros. The start of
                        // the collapsed run writes ':', plus a second ':' when the run reaches the
                        // end. Example: 2001:db8:0:0:0:0:0:1 prints as 2001:db8::1, and a leading
                        // run gives ::1.
                        val buffer = okio.Buffer()
                        i = 0
                        while (i < address.size) {
                            if (i == longestRunOffset) {
                                buffer.writeByte(':'.code)
                                i += longestRunLength
                                if (i == 16) {
                                    buffer.writeByte(':'.code)
                                }
                            } else {
                                if (i > 0) {
                                    buffer.writeByte(':'.code)
                                }
                                val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                                buffer.writeHexadecimalUnsignedLong(group.toLong())
                                i += 2
                            }
                        }
                        buffer.readUtf8()
                    } else if (address.size == 4) {
                        // An IPv4-mapped literal comes back as an Inet4Address, so its canonical
                        // form is the plain dotted IPv4 text.
                        inetAddress.hostAddress
                    } else {
                        throw AssertionError("Invalid IPv6 address: '$host'")
                    }
                }
                else -> try {
                    // IDN.toASCII turns Unicode labels into their ASCII form and throws
                    // IllegalArgumentException on invalid input, which the catch turns into null.
                    // Lowercasing with Locale.US keeps the result independent of the device
                    // language.
                    val result = IDN.toASCII(host).lowercase(Locale.US)

                    // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                    when {
                        result.isEmpty() -> false
                        // Rejects code 31 and below, DEL and everything above it, and the
                        // characters space, #, %, /, :, ?, @, [, \ and ].
                        result.any {
                            it <= ('\u0000' + 31) || it >= '\u007f' ||
                                    " #%/:?@[\\]".indexOf(it) != -1
                        } -> false
                        else -> true
                    }.let {
                        when {
                            it -> result
                            else -> return null
                        }
                    }
                } catch (_: IllegalArgumentException) {
                    return null
                }
            }
        }

        @JvmStatic
        fun parseColorToLong(value: String): Long {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException on text it cannot parse. The resulting ARGB int becomes a
            // Compose color, whose packed value is returned as a Long.
            return androidx.compose.ui.graphics.Color(Color.parseColor(value)).value.toLong()
        }

        @JvmStatic
        fun safeToString(continuation: kotlin.coroutines.Continuation<*>): String = when (continuation) {
            is kotlinx.coroutines.internal.DispatchedContinuation<*> -> continuation.toString()
            else -> runCatching { "$continuation@${identityHashHex(continuation)}" }.getOrElse {
                "${continuation::class.java.name}@${identityHashHex(continuation)}"
            }
        }

        @JvmStatic
        fun parseUIntOrNull(radix: Int, string: String): UInt? {
            // checkRadix throws IllegalArgumentException for a radix outside 2..36. Only a leading
            // '+' is accepted, and empty strings, a lone '+' and '-' give null. Character.digit
            // also accepts non-ASCII Unicode digits.
            checkRadix(radix)
            val length = string.length
            if (length == 0) return null
            val start: Int
            val firstChar = string[0]
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                start = 1
            } else {
                start = 0
            }
            // Largest value that can still be multiplied by the biggest radix without overflow.
            val limitForMaxRadix = 119304647u
            var limitBeforeMul = limitForMaxRadix
            var result = 0u
            for (i in start..<length) {
                val digit = Character.digit(string[i].code, radix)
                if (digit < 0) return null
                // Overflow is checked in stages: a fixed bound before multiplying, then the exact
                // UInt.MAX_VALUE / radix once that bound is passed, then wraparound after adding
                // the digit. Example: "4294967296" in radix 10 passes the exact bound at
                // 429496729, multiplies to 4294967290, and wraps on adding 6, so it returns null.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) return null
                    limitBeforeMul = UInt.MAX_VALUE / radix.toUInt()
                    if (result > limitBeforeMul) return null
                }
                result *= radix.toUInt()
                val previous = result
                result += digit.toUInt()
                if (result < previous) return null
            }
            return result
        }

        @JvmStatic
        fun parseULongOrNull(string: String): ULong? {
            checkRadix(10)
            val length = string.length
            if (length == 0) return null
            val radix = 10
            val start: Int
            val firstChar = string[0]
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') return null
                start = 1
            } else {
                start = 0
            }
            // Largest value that can still be multiplied by the biggest radix without overflow.
            val limitForMaxRadix = 512409557603043100uL
            var limitBeforeMul = limitForMaxRadix
            val unsignedRadix = radix.toULong()
            var result = 0uL
            for (i in start..<length) {
                val digit = Character.digit(string[i].code, radix)
                if (digit < 0) return null
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != limitForMaxRadix) return null
                    limitBeforeMul = ULong.MAX_VALUE / unsignedRadix
                    if (result > limitBeforeMul) return null
                }
                result *= unsignedRadix
                val previous = result
                result += digit.toUInt()
                if (result < previous) return null
            }
            return result
        }

        @JvmStatic
        fun dialPhone(context: Context, phoneNumber: String) {
            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission. Uri.encode escapes characters such as '#' that would otherwise end the
            // number early. startActivity throws ActivityNotFoundException when no app handles the
            // intent.
            val dialIntent = Intent().apply {
                action = Intent.ACTION_DIAL
                data = Uri.parse("tel:${Uri.encode(phoneNumber)}")
            }
            context.startActivity(dialIntent)
        }

        @JvmStatic
        fun checkLineLimits(minLines: Int, maxLines: Int) {
            // Both limits must be positive and minLines must not exceed maxLines. Example: (0, 3)
            // fails the first check and (2, 1) the second.
            if (minLines <= 0 || maxLines <= 0) {
                throw IllegalArgumentException("both minLines $minLines and maxLines $maxLines must be greater than zero")
            } else if (minLines > maxLines) {
                throw IllegalArgumentException("minLines $minLines must be less than or equal to maxLines $maxLines")
            }
        }

        @JvmStatic
        fun createBitmap(width: Int, height: Int, format: Int): androidx.compose.ui.graphics.ImageBitmap {
            // format is an ImageBitmapConfig value. On API 26 and later the Compose helper gets
            // the sRGB color space. Older versions use Bitmap.createBitmap, which takes no color
            // space, and set alpha on the result.
            val colorSpace = androidx.compose.ui.graphics.colorspace.ColorSpaces.Srgb
            val colorType = androidx.compose.ui.graphics.ImageBitmapConfig(format).toBitmapConfig()
            val bitmap = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    androidx.compose.ui.graphics.Api26Bitmap.createBitmap(width, height, androidx.compose.ui.graphics.ImageBitmapConfig(format), true, colorSpace)
                }

                else -> {
                    val bitmap =
                        Bitmap.createBitmap(null as DisplayMetrics?, width, height, colorType)
                    bitmap.setHasAlpha(true)
                    bitmap
                }
            }
            return androidx.compose.ui.graphics.AndroidImageBitmap(bitmap)
        }

        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long =
            (val1.toRawBits().toLong() shl 32) or (val2.toRawBits().toLong() and 0xffffffffL)

        @JvmStatic
        fun createNavController(context: Context): androidx.navigation.NavHostController {
            // Registers the compose graph, composable and dialog navigators on a new controller so
            // it can navigate compose destinations. The graph navigator receives the provider
            // itself.
            val navController = androidx.navigation.NavHostController(context)
            navController.navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavGraphNavigator(navController.navigatorProvider))
            navController.navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
            navController.navigatorProvider.addNavigator(androidx.navigation.compose.DialogNavigator())
            return navController
        }

        @Composable
        @JvmStatic
        fun rememberNavHost(vararg routes: androidx.navigation.Navigator<out androidx.navigation.NavDestination>): androidx.navigation.NavHostController {
            val context = LocalContext.current
            // The navigators act as keys for rememberSaveable, so a different set recreates the
            // controller. The saver stores the controller's state in a Bundle and restores it into
            // a newly built controller. The given navigators are then added on every composition.
            val navController = rememberSaveable(
                *routes,
                saver = androidx.compose.runtime.saveable.Saver<androidx.navigation.NavHostController, Bundle>({ it.saveState() }, { createNavController(context).apply { restoreState(it) } }),
                init = { createNavController(context) },
            ) as androidx.navigation.NavHostController
            for (route in routes) {
                navController.navigatorProvider.addNavigator(route)
            }
            return navController
        }

        @JvmStatic
        suspend fun callWithSuspend(
            collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
            action: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Throwable?) -> Unit,
            cause: Throwable?
        ) {
            // The exception from action is always rethrown. When it differs from a non-null cause,
            // the cause is first added to it as suppressed.
            try {
                action(collector, cause)
            } catch (e: Throwable) {
                // Compares by identity, so a throwable rethrown unchanged by the action is never
                // added to itself, which addSuppressed would reject.
                if ((cause === null) || (cause === e))
                    throw e
                e.addSuppressed(cause)
                throw e
            }
        }

        @JvmStatic
        fun lookupCharClass(char: Char): Byte {
            // Codes below 126 are looked up in the serialization library's table, and every other
            // character maps to 0.
            return if (char < 126.toChar()) kotlinx.serialization.json.internal.CharMappings.CHAR_TO_TOKEN[char.code] else 0
        }

        @JvmStatic
        fun checkProvidedNotNull(obj: Any?) {
            // Throws NullPointerException for null and returns normally otherwise.
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun checkProvidedNotNullValue(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun convertDouble(
            value: Double,
            sourceUnit: kotlin.time.DurationUnit,
            targetUnit: kotlin.time.DurationUnit
        ): Double {
            // TimeUnit.convert truncates, so the factor is whichever whole conversion is nonzero.
            // If one source unit is at least one target unit it multiplies, otherwise one target
            // unit in source units divides. Example: 1500.0 ms to seconds: 1 ms is 0 s, 1 s is
            // 1000 ms, so the result is 1.5.
            val sourceDuration = sourceUnit.timeUnit
            val targetDuration = targetUnit.timeUnit
            val sourceInTargetUnit = targetUnit.timeUnit.convert(1, sourceDuration)
            return if (sourceInTargetUnit > 0) {
                value * sourceInTargetUnit
            } else {
                val targetInSourceUnit = sourceDuration.convert(1, targetDuration)
                value / targetInSourceUnit
            }
        }

        @JvmStatic
        fun convertLongUnits(
            duration: Long,
            sourceUnit: kotlin.time.DurationUnit,
            targetUnit: kotlin.time.DurationUnit
        ): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow. Example: 1999 ms to seconds gives 1.
            val sourceDuration = sourceUnit.timeUnit
            return targetUnit.timeUnit.convert(duration, sourceDuration)
        }

        @JvmStatic
        fun convertLongUnitsCopy(
            duration: Long,
            sourceUnit: kotlin.time.DurationUnit,
            targetUnit: kotlin.time.DurationUnit
        ): Long {
            // Same conversion as convertLongUnits.
            val sourceDuration = sourceUnit.timeUnit
            return targetUnit.timeUnit.convert(duration, sourceDuration)
        }
    }

    override fun removeListener(request: com.bumptech.glide.manager.LifecycleListener) { }

    override fun endTracks() { }

    /**
     * The seek map is discarded, as are track ends above.
     */
    override fun seekMap(target: androidx.media3.extractor.SeekMap) { }

    override fun addListener(request: com.bumptech.glide.manager.LifecycleListener) {
        // Each listener is started immediately, as if the lifecycle were always started. Nothing
        // is stored, so no later stop or destroy call ever reaches it.
        request.onStart()
    }

    override fun track(sampleSize: Int, targetSize: Int): androidx.media3.extractor.TrackOutput {
        // Each requested track gets a new DiscardingTrackOutput, so extracted samples are read and
        // dropped.
        return androidx.media3.extractor.DiscardingTrackOutput()
    }

    override fun encode(data: Any, file: File, options: com.bumptech.glide.load.Options): Boolean {
        // data must be a ByteBuffer. Any other type throws ClassCastException, which is not caught
        // because only IOException is handled. A failed write returns false and is logged only
        // when debug logging is enabled for the tag.
        val succeed: Boolean =
            try {
                com.bumptech.glide.util.ByteBufferUtil.toFile(data as ByteBuffer, file)
                true
            } catch (e: IOException) {
                if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                    Log.d("ByteBufferEncoder", "Failed to write data", e)
                }
                false
            }
        return succeed
    }
}
