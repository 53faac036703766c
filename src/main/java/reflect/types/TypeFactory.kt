/*
 * Resolves a kotlinx serializer for a runtime KType by picking one of four serializer caches,
 * chosen by nullability and by whether the type has arguments. On a miss, it builds serializers
 * for the arguments and asks the module's contextual registry. Any result from that path is
 * wrapped as nullable when the type is marked nullable.
 */
package reflect.types

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PARAMETRIZED_SERIALIZERS_CACHE
import kotlinx.serialization.PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE
import kotlinx.serialization.SERIALIZERS_CACHE
import kotlinx.serialization.SERIALIZERS_CACHE_NULLABLE
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * Finds a serializer for the given [abbreviation]: first in the serializer caches,
 * then among the contextual serializers of this module. Returns null when none is found.
 */
fun SerializersModule.createType(abbreviation: KType, forceRaw: Boolean): KSerializer<*>? {
    val coneClassLikeType: KClass<Any> = abbreviation.kclass()
    val isMarkedNullable = abbreviation.isMarkedNullable

    // Each argument must have a concrete type, so a star projection fails requireNotNull with an
    // IllegalArgumentException.
    val argument = abbreviation.arguments
        .map { projection ->
            requireNotNull(projection.type) {
                "Star projections in type arguments are not allowed, but had ${projection.type}"
            }
        }

    val support = if (argument.isEmpty()) {
        if (!isMarkedNullable) {
            SERIALIZERS_CACHE.get(coneClassLikeType)
        } else {
            SERIALIZERS_CACHE_NULLABLE.get(coneClassLikeType)
        }
    } else {
        // A failed parametrized lookup becomes null through getOrNull, so the contextual path
        // still runs.
        if (!isMarkedNullable) {
            PARAMETRIZED_SERIALIZERS_CACHE.get(coneClassLikeType, argument)
        } else {
            PARAMETRIZED_SERIALIZERS_CACHE_NULLABLE.get(coneClassLikeType, argument)
        }.getOrNull()
    }

    if (support != null) return support

    val contextual = if (argument.isEmpty()) {
        getContextual(coneClassLikeType, emptyList())
    } else {
        // If any argument lacks a serializer, the whole lookup returns null.
        val list = serializersForParameters(argument, forceRaw) ?: return null
        // Supplies the first argument's classifier lazily to the parametrized lookup.
        val subArgument = FirstArgumentType(argument)
        coneClassLikeType.parametrizedSerializerOrNull(list, subArgument)
            ?: getContextual(coneClassLikeType, list)
    }

    // Cache hits have already returned, so only serializers from the contextual path are wrapped
    // here.
    return contextual?.let {
        if (isMarkedNullable) {
            @Suppress("UNCHECKED_CAST")
            (it as KSerializer<Any>).nullable
        } else {
            it
        }
    }
}
