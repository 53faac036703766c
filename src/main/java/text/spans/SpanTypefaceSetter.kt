package text.spans

import style.TextStyleSpec
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import font.FontFamily
import span.TypefaceSpanWrapper
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned

/**
 * Sets a typeface span, resolved from a style's font attributes, on a range of [target].
 *
 * @param target the [Spannable] the typeface spans are set on
 * @param resolver resolves the [Typeface] from font family, weight, style and synthesis
 */
internal class SpanTypefaceSetter(
    private val target: Spannable,
    private val resolver: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface
) :
    (TextStyleSpec, Int, Int) -> Unit {

    override fun invoke(spec: TextStyleSpec, start: Int, end: Int) {
        // Unset attributes fall back to FontWeight.Normal, a style value of 0 and a synthesis
        // value of 1 before the resolver runs.
        val typeface = resolver(
            spec.fontFamily,
            spec.fontWeight ?: FontWeight.Normal,
            FontStyle(spec.fontStyle?.value ?: 0),
            FontSynthesis(spec.fontSynthesis?.value ?: 1)
        )
        val span = TypefaceSpanWrapper(typeface)
        // Exclusive at both ends, so text later inserted at start or end does not take this
        // typeface.
        target.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

}
