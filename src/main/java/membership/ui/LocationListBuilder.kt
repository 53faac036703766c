/*
 * Fills a lazy list with one LocationItem per paged location. Every row shares the same click
 * callback and selection state.
 */
package membership.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/** Keys a location row by the location's id. */
private val locationKey: (LokalLocation) -> Any = { it.id ?: -1 }

public class LocationListBuilder(
  public val pagingItems: LazyPagingItems<LokalLocation>,
  public val onLocationClick: (LokalLocation) -> kotlin.Unit,
  public val selection: MutableIntState,
) : (LazyListScope) -> kotlin.Unit {
  override fun invoke(it: LazyListScope): kotlin.Unit {
    // itemCount includes placeholders, so an index can point at an unloaded entry, which
    // LocationItem skips. Items are keyed through locationKey so they keep their identity as pages
    // load.
    val count = pagingItems.itemCount
    it.items(count = count, key = pagingItems.itemKey(locationKey)) { index ->
      LocationItem(pagingItems, onLocationClick, selection, index)
    }
  }
}
