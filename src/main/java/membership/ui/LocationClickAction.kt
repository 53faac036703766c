/*
 * Click handler that stores the location's id as the current selection and then passes the
 * location on to the caller's callback.
 */
package membership.ui

import androidx.compose.runtime.MutableIntState
import lokal.libraries.common.api.datamodels.locations.LokalLocation

// Marks the location as selected and reports the click.
public class LocationClickAction(
  public val location: LokalLocation,
  public val onClick: (LokalLocation) -> kotlin.Unit,
  public val selection: MutableIntState,
) : () -> kotlin.Unit {
  override fun invoke(): kotlin.Unit {
    // Written first, so onClick already sees the new selection.
    selection.intValue = location.id
    onClick.invoke(location)
  }
}
