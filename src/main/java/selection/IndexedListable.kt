package selection

import lokal.libraries.common.api.datamodels.interfaces.AdListable

/**
 * A list item together with its position in the list it was found in.
 */
class IndexedListable {
    var index: Int = 0
    var listable: AdListable? = null
}
