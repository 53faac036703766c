/*
 * Serial form of the entries list that stores only the array's enum class and rebuilds the entries
 * through EnumSupport when read.
 */
package enumentries

import java.io.Serializable
import support.EnumSupport

internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {

    private val enumClass = entries::class.java.componentType as Class<E>

    private fun readResolve(): Any = EnumSupport.entriesOf(enumClass.enumConstants)

    private companion object {
        private const val serialVersionUID = 0L
    }
}
