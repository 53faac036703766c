package handlers

/**
 * Handler of a one-time event whose content the screen reads itself when it needs it; `index`
 * names which handler it stands for (1: the selected package screen's pending list event, which
 * showPackageDetails consumes from the live data directly, so delivery only marks it seen).
 */
class IndexedHandler(@JvmField val index: Int) : (Any?) -> Unit {
    override fun invoke(content: Any?) {
        when (index) {
            1 -> Unit
        }
    }
}
