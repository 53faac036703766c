package reflect.types

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/**
 * Supplies the classifier of the first type argument.
 */
class FirstArgumentType(val arguments: List<KType>) : Lambda<KClassifier?>(0), () -> KClassifier? {

    override fun invoke(): KClassifier? {
        // Throws IndexOutOfBoundsException when arguments is empty; callers only build this from a
        // non-empty argument list.
        val firstArgument = arguments[0]
        return firstArgument.classifier
    }

}
