/*
 * Turns a list of locale items into a platform LocaleList, either wrapped in a LocaleSpan for text
 * or set as a paint's text locales, keeping the list's order.
 */
package text.spans

import intl.LocaleItem
import intl.LocaleItemList
import android.os.LocaleList
import android.text.style.LocaleSpan
import paint.PlatformTextPaint

internal object LocaleSpanHelper {
    fun toLocaleSpan(locales: LocaleItemList): Any {
        val javaLocales = locales.map(LocaleItem::platformLocale).toTypedArray()
        return LocaleSpan(LocaleList(*javaLocales))
    }

    fun applyTextLocales(paint: PlatformTextPaint, locales: LocaleItemList) {
        val javaLocales = locales.map(LocaleItem::platformLocale).toTypedArray()
        paint.textLocales = LocaleList(*javaLocales)
    }
}
