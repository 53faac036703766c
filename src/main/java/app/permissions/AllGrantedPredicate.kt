/*
 * True when every permission in the map is granted; an empty map counts as true.
 */
package app.permissions

class AllGrantedPredicate : (Map<String, Boolean>) -> Boolean {

    companion object {
        val ALL_GRANTED = AllGrantedPredicate()
    }

    override operator fun invoke(map: Map<String, Boolean>): Boolean {
        return map.isEmpty() || map.all { it.value }
    }
}
