package chips

import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData

/**
 * The feed's filter-chip selection, kept on one shared instance while the home screen lives.
 */
class ChipsUtils {
    var cachedSelection: MatrimonySelectedFiltersData? = null

    object Holder {
        @JvmField
        val instance = ChipsUtils()
    }
}
