/*
 * Renders one row of a paged location list as a radio button and a title, and the whole row is
 * clickable. Clicking the radio button stores the location's id in the shared selection and calls
 * onLocationClick.
 */
package membership.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import lokal.libraries.common.api.datamodels.locations.LokalLocation

@androidx.compose.runtime.Composable
public fun LocationItem(
    pagingItems: LazyPagingItems<LokalLocation>,
    onLocationClick: (LokalLocation) -> kotlin.Unit,
    selection: MutableIntState,
    index: kotlin.Int,
): kotlin.Unit {
  // Reading a LazyPagingItems index can start loading more pages. It gives null for a placeholder
  // that is not loaded yet, and in that case no row is drawn.
  val location = pagingItems[index]
  if (location != null) {
    Row(modifier = Modifier.clickable(onClick = LocationClickAction(location, onLocationClick, selection)).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      val id = location.id
      val selectedId = selection.intValue
      // Selected only when the id is non-null and equals the stored one.
      RadioButton(selected = id != null && id == selectedId, onClick = LocationClickAction(location, onLocationClick, selection))
      // A null title shows as empty text.
      Text(text = location.getTitle() ?: "")
    }
  }
}
