/*
 * True when at least one permission in the map is granted; an empty map gives false.
 */
package app.permissions

class AnyGrantedPredicate : (Map<String, Boolean>) -> Boolean {

    companion object {
        val ANY_GRANTED = AnyGrantedPredicate()
    }

    override operator fun invoke(map: Map<String, Boolean>): Boolean {
        return !map.isEmpty() && map.any { it.value }
    }
}
