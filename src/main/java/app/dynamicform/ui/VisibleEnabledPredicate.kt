/*
 * Maps a pair of flags to true only when the first is false and the second is true.
 */
package app.dynamicform.ui

internal object VisibleEnabledPredicate : Function1<Pair<Boolean, Boolean>, Boolean> {
    override fun invoke(booleanBooleanPair: Pair<Boolean, Boolean>): Boolean {
        return !booleanBooleanPair.first && booleanBooleanPair.second
    }
}
