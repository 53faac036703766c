package copy

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Deep copies through Java serialization, so the copy shares no mutable state with the source.
 */
object CopyUtils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable?> deepCopy(value: T): T {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
    }
}
