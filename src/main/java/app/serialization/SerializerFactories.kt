/*
 * Builds kotlinx.serialization serializers for lists, Unit-keyed pairs and nullable values from a
 * given element serializer.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Factory helpers for serializers.
 */
object SerializerFactories {

    fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> {
        return ListSerializer(elementSerializer)
    }

    /**
     * The first element is always Unit, so only the second element carries data.
     */
    fun <T> pairSerializer(elementSerializer: KSerializer<T>): KSerializer<Pair<Unit, T>> {
        return PairSerializer(Unit.serializer(), elementSerializer)
    }

    /**
     * An already-nullable serializer is returned as it is, avoiding a second nullable wrapper;
     * others get .nullable.
     */
    fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
        return if (serializer.descriptor.isNullable) {
            serializer as KSerializer<T?>
        } else {
            serializer.nullable
        }
    }
}
