/*
 * Collects unrelated static helpers: flat row-major float-array math (transposes, a windowed block
 * multiply, a vector-matrix product with bias, column max pooling), packing two Ints or Floats
 * into one Long, slicing text by packed selections, color lookups, Compose remember helpers, push
 * opt-in syncing and coroutine timeouts. The array helpers take their sizes as arguments and never
 * check lengths, so mismatched sizes surface as index errors. coerceTextRange unpacks and repacks
 * the layout that toTextRange writes. Both timeout entry points wrap the caller's continuation in
 * a K0_2 and hand it to runTimeoutBlock.
 */
package app.ui.compose

import A.v_2
import H5.r_2
import J0.Z0_2
import J0.g1_2
import J1.i0_2
import Q.c0_2
import Q.n0_2
import R0.K_2
import Y.S_2
import Y.k_2
import Y.t0_2
import Y.x1_2
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.TimeoutCancellationException
import o8.D_2
import o8.Q_2
import y.e0_2
import y8.B_2
import app.log.J_2
import app.log.K0_2
import app.log.N_2
import app.log.P_2
import app.log.Z_2
import app.log.s0_2
import app.log.w_2

object ComposeUtils : n6.p_2 {
    @JvmField
    var cachedState: p7.q_2? = null

    @JvmField
    var initialized = false

    /**
     * Only the first count entries change; NaN and -0.0f stay as they are because neither compares
     * below 0.0f.
     */
    @JvmStatic
    fun clampNonNegative(values: FloatArray, count: Int) {
        for (index in 0 until count) {
            if (values[index] < 0.0f) {
                values[index] = 0.0f
            }
        }
    }

    /**
     * The holder comes from D0.p_2.g, but its c field is reassigned from composer.y(h0.j.a_5) on
     * every call, so it reflects the current composition.
     */
    @JvmStatic
    fun rememberSelectionState(composer: k_2): h0.e_2 {
        composer.M(-796080049)
        val holder = D0.p_2.g(arrayOfNulls<Any>(0), h0.e_2.d, h0.g_2.h, composer, 3072, 4) as h0.e_2
        holder.c = composer.y(h0.j.a_5) as h0.h_2
        composer.F()
        return holder
    }

    @JvmStatic
    fun minusSaturatedDuration(
        value: Long,
        other: Long,
        unit: xc.d_2,
    ): Long {
        // Overflow means the difference's sign differs from value's but matches other's; for
        // example, value Long.MAX_VALUE minus other -1 wraps to Long.MIN_VALUE.
        val difference: Long = value - other

        // The subtraction overflowed
        if (((difference xor value) and (difference xor other).inv()) < 0L) {
            val millis = xc.d_2.MILLISECONDS
            // For units ordered before MILLISECONDS, each operand is split into a quotient and a
            // remainder by unitsPerMilli, the parts are subtracted separately, and xc.b_2.g joins
            // the two results.
            if (unit.compareTo(millis) < 0) {
                val unitsPerMilli: Long = J_2.p(1L, millis, unit)
                val millisDifference: Long = value / unitsPerMilli - other / unitsPerMilli
                val remainderDifference: Long = value % unitsPerMilli - other % unitsPerMilli
                return xc.b_2.g(
                    B0.e_2.k0(millisDifference, millis),
                    B0.e_2.k0(remainderDifference, unit)
                )
            }
            // Other units get infiniteDurationFor of the wrapped difference, passed through
            // xc.b_2.i.
            return xc.b_2.i(infiniteDurationFor(difference))
        }
        return B0.e_2.k0(difference, unit)
    }

    /**
     * Runs block with timeoutCoroutine as both receiver and continuation, then maps the outcome:
     * COROUTINE_SUSPENDED passes straight through, a finished value goes through e0 and then
     * s0_2.a, and failures are rethrown unless they are this coroutine's own timeout.
     */
    @JvmStatic
    fun runTimeoutBlock(
        timeoutCoroutine: K0_2<Any?>,
        block: nc.p_2,
    ): Any? {
        val handle = P_2.b(timeoutCoroutine.e.context).Q0(timeoutCoroutine.f, timeoutCoroutine, timeoutCoroutine.d)
        g1_2.r(timeoutCoroutine, Z_2(handle, 0))

        var result: Any? =
            try {
                if (block !is gc.a_2) {
                    i0_2.x(block, timeoutCoroutine, timeoutCoroutine)
                } else {
                    block.invoke(timeoutCoroutine, timeoutCoroutine)
                }
            } catch (e: Throwable) {
                // Wrapping a thrown exception in w_2 sends synchronous failures through e0 the
                // same way as returned results.
                w_2(false, e)
            }

        var outcome: Any? = fc.a_2.COROUTINE_SUSPENDED
        if (result !== outcome) {
            val state: Any? = timeoutCoroutine.e0(result)
            if (state !== s0_2.b) {
                if (state is w_2) {
                    val cause: Throwable = state.a
                    // Only a timeout raised by this coroutine is handled here
                    if (cause !is TimeoutCancellationException || cause.a !== timeoutCoroutine) {
                        throw cause
                    }
                    // For this coroutine's own timeout, an exception from block itself still wins;
                    // if block returned normally, its raw result is returned.
                    if (result is w_2) {
                        throw result.a
                    }
                } else {
                    result = s0_2.a(state)
                }
                outcome = result
            }
        }
        return outcome
    }

    /**
     * Multiplies by the first constant, rotates left by 15 and multiplies by the second constant;
     * toInt keeps only the low 32 bits of each product.
     */
    @JvmStatic
    fun murmurMixHash(value: Int): Int =
        (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()

    @JvmStatic
    fun hashOfNullable(value: Any?): Int =
        murmurMixHash(
            if (value != null) {
                value.hashCode()
            } else {
                0
            }
        )

    @JvmStatic
    fun contentModifier(state: c0_2): androidx.compose.ui.e_2 {
        val modifier = androidx.compose.ui.e_2.a_2.c
        if (!e0_2.a()) {
            return modifier
        }
        return androidx.compose.ui.c_2.a(modifier, Z0_2.a_5, n0_2(state))
    }

    @JvmStatic
    fun isSameInt(first: Int, second: Int): Boolean =
        first == second

    @JvmStatic
    fun loadingStrategyName(value: Int): String =
        if (isSameInt(value, 0)) {
            "Blocking"
        } else if (isSameInt(value, 1)) {
            "Optional"
        } else if (isSameInt(value, 2)) {
            "Async"
        } else {
            "Invalid(value=$value)"
        }

    /**
     * Reads the opt-in from p9.c_2.z, stores it as the device attribute moe_push_opted, then
     * passes the current time to u0. An interaction sync follows only when it is allowed and Q_2.b
     * finds an instance for the app id.
     */
    @JvmStatic
    fun syncPushOptInState(context: Context, sdkInstance: L8.w_2, syncInteraction: Boolean, mask: Int) {
        var shouldSyncInteraction = syncInteraction
        // Bit 8 of mask forces syncInteraction to false.
        if ((mask and 8) != 0) {
            shouldSyncInteraction = false
        }
        K8.g_2.c(sdkInstance.d, 0, null, null, V8.a_2(false, shouldSyncInteraction), 7)
        val isOptedIn = p9.c_2.z(context)
        K8.g_2.c(sdkInstance.d, 0, null, null, V8.b_2(isOptedIn), 7)
        val repository = D_2.e(sdkInstance)
        val attribute = L8.b_2("moe_push_opted", isOptedIn, L8.c_2.DEVICE)
        repository.b.a(context, attribute, false)
        D_2.i(context, sdkInstance).u0(System.currentTimeMillis())
        if (shouldSyncInteraction) {
            K8.g_2.c(sdkInstance.d, 0, null, null, V8.c_2.h, 7)
            val appId = sdkInstance.a.a
            val instance = Q_2.b(appId)
            if (instance != null) {
                B_2.b(context, y8.m_2.SYNC_INTERACTION_DATA_METHOD_TRIGGERED, instance)
            }
        }
    }

    /**
     * Turns row-major rows-by-cols into cols-by-rows; for example, rows 2 and cols 3 with [a b c d
     * e f] give [a d b e c f].
     */
    @JvmStatic
    fun transposeMatrix(
        rows: Int,
        cols: Int,
        values: FloatArray,
    ): FloatArray {
        val result = FloatArray(rows * cols)

        for (row in 0 until rows) {
            for (col in 0 until cols) {
                result[col * rows + row] = values[row * cols + col]
            }
        }

        return result
    }

    /**
     * Reverses the axis order: input laid out row-major as dim0 by dim1 by dim2 comes out as dim2
     * by dim1 by dim0. With dims 2, 1 and 3, input index 3 (first 1, second 0, third 0) lands at
     * output index 1.
     */
    @JvmStatic
    fun transposeTensor(
        dim0: Int,
        dim1: Int,
        dim2: Int,
        values: FloatArray,
    ): FloatArray {
        val result = FloatArray(dim0 * dim1 * dim2)

        for (first in 0 until dim0) {
            for (second in 0 until dim1) {
                for (third in 0 until dim2) {
                    result[second * dim0 + third * dim0 * dim1 + first] =
                        values[second * dim2 + first * dim1 * dim2 + third]
                }
            }
        }

        return result
    }

    /**
     * A zero or negative timeout throws before block runs; a COROUTINE_SUSPENDED result means
     * completion arrives later through continuation.
     */
    @JvmStatic
    fun withTimeoutNow(timeMillis: Long, block: nc.p_2, continuation: gc.c_2): Any? {
        if (timeMillis <= 0L) {
            throw TimeoutCancellationException("Timed out immediately", null)
        }

        return runTimeoutBlock(K0_2<Any?>(timeMillis, continuation), block)
    }

    @JvmStatic
    suspend fun withTimeoutOrNull(timeMillis: Long, block: p7._d): Any? {
        if (timeMillis <= 0L) {
            return null
        }

        var coroutine: K0_2<Any?>? = null
        try {
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val timeoutCoroutine = K0_2<Any?>(timeMillis, continuation)
                // Stored before runTimeoutBlock runs, so the catch below can match a synchronously
                // thrown timeout to this call by identity.
                coroutine = timeoutCoroutine
                runTimeoutBlock(timeoutCoroutine, block)
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout of this call turns into null
            if (e.a !== coroutine) {
                throw e
            }
            return null
        }
    }

    /**
     * Start goes to the high 32 bits and end to the low 32 bits, so 3 and 7 give
     * 0x0000000300000007; a start above end is accepted.
     */
    @JvmStatic
    fun toTextRange(start: Int, end: Int): Long {
        if (start < 0) {
            throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
        }
        if (end < 0) {
            throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
        }
        return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
    }

    /**
     * Uses raw float bits in toTextRange's layout; the mask stops a float with its sign bit set
     * from sign-extending over first's high word.
     */
    @JvmStatic
    fun packFloatPair(first: Float, second: Float): Long {
        val high: Long = first.toRawBits().toLong()
        return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    }

    @JvmStatic
    fun addRowVector(
        matrix: FloatArray,
        row: FloatArray,
        rows: Int,
        cols: Int,
    ) {
        for (rowIndex in 0 until rows) {
            for (col in 0 until cols) {
                matrix[rowIndex * cols + col] += row[col]
            }
        }
    }

    /**
     * The future and the completer reference each other. The completer's a holds a class until
     * deferred.q0(A3.b_2(...)) returns, then a descriptive string. If q0 throws, the future is
     * failed with that exception rather than the call throwing.
     */
    @JvmStatic
    fun asListenableFuture(deferred: N_2): androidx.concurrent.futures.d_2<Any?> {
        val completer = androidx.concurrent.futures.b_2<Any?>()
        val listenableFuture = androidx.concurrent.futures.d_2<Any?>(completer)
        completer.b = listenableFuture
        completer.a = A3.a_2::class.java
        try {
            deferred.q0(A3.b_2(completer, deferred))
            completer.a = "Deferred.asListenableFuture"
        } catch (e: Exception) {
            listenableFuture.c.setException(e)
        }
        return listenableFuture
    }

    /**
     * Returns range itself when tc.j.l0 leaves both halves unchanged, so in-bounds ranges are not
     * repacked; otherwise toTextRange packs the adjusted pair.
     */
    @JvmStatic
    fun coerceTextRange(length: Int, range: Long): Long {
        val start: Int = (range shr 32).toInt()
        val coercedStart: Int = tc.j.l0(start, 0, length)
        val end: Int = (0xffffffffL and range).toInt()
        val coercedEnd: Int = tc.j.l0(end, 0, length)

        return if (coercedStart == start && coercedEnd == end) {
            range
        } else {
            toTextRange(coercedStart, coercedEnd)
        }
    }

    /**
     * The first composer.u() value is the focus state, created with B0.e_2.W(false, x1_2.a) only
     * when it equals the k_2.a_2.a marker. The second is the C.f_2 effect, rebuilt when
     * sourceChanged holds or it equals that marker, then given to S_2.e.
     */
    @JvmStatic
    fun rememberFocusState(interactionSource: C.j, composer: k_2, changed: Int): t0_2<Boolean> {
        var state: Any? = composer.u()
        val empty = k_2.a_2.a
        if (state === empty) {
            state = B0.e_2.W(false, x1_2.a)
            composer.n(state)
        }
        @Suppress("UNCHECKED_CAST")
        val focusState = state as t0_2<Boolean>

        val sourceChanged =
            ((changed and 0xe) xor 6) > 4 && composer.L(interactionSource) || (changed and 6) == 4
        var effect: Any? = composer.u()
        if (sourceChanged || effect === empty) {
            effect = C.f_2(interactionSource, focusState, null)
            composer.n(effect)
        }

        S_2.e(interactionSource, effect as nc.p_2, composer)

        return focusState
    }

    /**
     * Integer math truncates; for example, alpha 200 scaled by 128 gives 25600 / 255 = 100.
     */
    @JvmStatic
    fun withAlphaScaled(color: Int, alpha: Int): Int =
        A1.d_2.d(color, Color.alpha(color) * alpha / 255)

    @JvmStatic
    fun concatArrays(first: FloatArray, second: FloatArray): FloatArray {
        val result = FloatArray(first.size + second.size)
        System.arraycopy(first, 0, result, 0, first.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }

    // Slides a window of kernelSize rows of 64 values over the 129-row input
    @JvmStatic
    fun multiplyBlockMatrix(
        input: FloatArray,
        weights: FloatArray,
        kernelSize: Int,
        outChannels: Int,
    ): FloatArray {
        val rows: Int = 129 - kernelSize
        val result = FloatArray(rows * outChannels)

        for (channel in 0 until outChannels) {
            for (row in 0 until rows) {
                var sum = 0.0f
                for (offset in 0 until kernelSize) {
                    for (index in 0 until 64) {
                        sum += input[(offset + row) * 64 + index] * weights[(offset * 64 + index) * outChannels + channel]
                    }
                }
                result[row * outChannels + channel] = sum
            }
        }

        return result
    }

    /**
     * Bias is added only after every product is summed; for example, vector [1, 2], weights [3,
     * 4], bias [0.5] and outSize 1 give 1*3 + 2*4 + 0.5 = 11.5.
     */
    @JvmStatic
    fun multiplyVectorAdd(
        vector: FloatArray,
        weights: FloatArray,
        bias: FloatArray,
        inSize: Int,
        outSize: Int,
    ): FloatArray {
        val result = FloatArray(outSize)

        for (col in 0 until outSize) {
            result[col] = 0.0f
            for (row in 0 until inSize) {
                val current: Float = result[col]
                result[col] = vector[row] * weights[row * outSize + col] + current
            }
        }

        for (col in 0 until outSize) {
            result[col] += bias[col]
        }

        return result
    }

    @JvmStatic
    fun isSameIntValue(first: Int, second: Int): Boolean =
        first == second

    /**
     * Returns the index of the first newline at or after start, else text.length; for example, it
     * gives 2 for ab\ncd from 0.
     */
    @JvmStatic
    fun findLineEnd(start: Int, text: String): Int {
        var index = start
        val length = text.length
        while (index < length) {
            if (text[index] == '\n') {
                return index
            }
            index++
        }

        return text.length
    }

    /**
     * Returns the index just after the nearest newline before start, else 0; for example, it gives
     * 3 for ab\ncd from 4. start must not exceed text.length.
     */
    @JvmStatic
    fun findLineStart(start: Int, text: String): Int {
        var index = start
        while (index > 0) {
            if (text[index - 1] == '\n') {
                return index
            }
            index--
        }

        return 0
    }

    @JvmStatic
    fun getApplicationService(context: Context, cls: Class<*>): Any? =
        r_2.p(cls, r_2.r(context.applicationContext))

    /**
     * A nonzero resource id is resolved through x1.b_2.getColor, a zero id falls back to the raw
     * data, and default applies only when f7.b_2.a returns null.
     */
    @JvmStatic
    fun resolveThemeColor(context: Context, attr: Int, default: Int): Int {
        val value: TypedValue? = f7.b_2.a(attr, context)
        val color: Int? =
            if (value != null) {
                val resourceId = value.resourceId
                if (resourceId != 0) x1.b_2.getColor(context, resourceId) else value.data
            } else {
                null
            }
        return color ?: default
    }

    /**
     * Same resolution with no default, since f7.b_2.c always returns a TypedValue; it also
     * receives the view class's canonical name.
     */
    @JvmStatic
    fun resolveViewColor(view: View, attr: Int): Int {
        val context = view.context
        val value: TypedValue = f7.b_2.c(view.context, attr, view.javaClass.canonicalName)
        val resourceId = value.resourceId
        return if (resourceId != 0) x1.b_2.getColor(context, resourceId) else value.data
    }

    @JvmStatic
    fun selectedText(value: X0.K_2): R0.b_2 {
        val text: R0.b_2 = value.a
        val selection: Long = value.b
        return text.subSequence(K_2.e(selection), K_2.d(selection))
    }

    /**
     * The end is capped at the text's length; for example, start 8, length 5 and text length 10
     * give subSequence(8, 10).
     */
    @JvmStatic
    fun selectedTextForward(value: X0.K_2, length: Int): R0.b_2 {
        val text: R0.b_2 = value.a
        val selection: Long = value.b
        return text.subSequence(K_2.d(selection), Math.min(K_2.d(selection) + length, value.a.a.length))
    }

    @JvmStatic
    fun selectedTextBackward(value: X0.K_2, length: Int): R0.b_2 {
        val text: R0.b_2 = value.a
        val selection: Long = value.b
        return text.subSequence(Math.max(0, K_2.e(selection) - length), K_2.e(selection))
    }

    @JvmStatic
    fun infiniteDurationFor(value: Long): Long =
        if (value < 0L) {
            xc.b_2.d
        } else {
            xc.b_2.c
        }

    /**
     * True when relative luminance Y exceeds 50 on a 0 to 100 scale; alpha is ignored, and color 0
     * returns false at once. White gives Y 100, so true. Gray 128 linearizes to about 0.216 per
     * channel, giving Y about 21.6, so false.
     */
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        if (color != 0) {
            // The XYZ scratch array lives per thread in A1.d_2.a, is created once with size 3,
            // then reused.
            @Suppress("UNCHECKED_CAST")
            val cache = A1.d_2.a as ThreadLocal<DoubleArray?>
            var xyz = cache.get()
            if (xyz == null) {
                xyz = DoubleArray(3)
                cache.set(xyz)
            }
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            if (xyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            // Linearize the sRGB components before converting to XYZ
            val redNormalized = red / 255.0
            val redLinear =
                if (redNormalized < 0.04045) {
                    redNormalized / 12.92
                } else {
                    Math.pow((redNormalized + 0.055) / 1.055, 2.4)
                }
            val greenNormalized = green / 255.0
            val greenLinear =
                if (greenNormalized < 0.04045) {
                    greenNormalized / 12.92
                } else {
                    Math.pow((greenNormalized + 0.055) / 1.055, 2.4)
                }
            val blueNormalized = blue / 255.0
            val blueLinear =
                if (blueNormalized < 0.04045) {
                    blueNormalized / 12.92
                } else {
                    Math.pow((blueNormalized + 0.055) / 1.055, 2.4)
                }
            xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0
            val luminance = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0
            xyz[1] = luminance
            xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0
            if (luminance / 100.0 > 0.5) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun hasInputType(editText: EditText): Boolean =
        editText.inputType != 0

    /**
     * The overlay alpha is scaled and rounded; for example, 255 times 0.5 gives round(127.5) =
     * 128.
     */
    @JvmStatic
    fun applyAlpha(alpha: Float, backgroundColor: Int, overlayColor: Int): Int =
        A1.d_2.b(A1.d_2.d(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)), backgroundColor)

    /**
     * Takes a stride-1 max down each column over poolSize rows, giving rows - poolSize + 1 rows.
     * Outputs start at 0.0, so all-negative windows yield 0. For example, column [1, -3, 5, 2]
     * with poolSize 2 gives [1, 5, 5], and [-1, -2] gives [0].
     */
    @JvmStatic
    fun maxPoolColumns(rows: Int, cols: Int, poolSize: Int, values: FloatArray): FloatArray {
        val outRows: Int = rows - poolSize + 1

        val result = FloatArray(outRows * cols)

        for (col in 0 until cols) {
            for (row in 0 until outRows) {
                for (source in row until row + poolSize) {
                    val target: Int = row * cols + col
                    result[target] = Math.max(result[target], values[source * cols + col])
                }
            }
        }

        return result
    }

    /**
     * Vertical reads the low 32 bits of item.n(); any other orientation reads the high 32 bits.
     */
    @JvmStatic
    fun extractOrientedSize(item: F.j, orientation: v_2): Int =
        if (orientation == v_2.Vertical) {
            item.n() and 0xffffffffL
        } else {
            item.n() shr 32
        }.toInt()
}
