/*
 * Accepts FAQ data and ignores it, doing nothing for any value.
 */
package app.matrimony.ui

import faq.FaqData
import kotlin.jvm.internal.Lambda

object NoOpFaqHandler: Lambda<Unit>(1), (FaqData?) -> Unit {
    override fun invoke(p: FaqData?) { }
}
