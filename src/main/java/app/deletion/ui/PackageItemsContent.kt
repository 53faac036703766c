/*
 * Draws one package card per list index and marks a card as selected when its id matches the
 * selected package. It lets Compose skip items whose inputs have not changed, and it keeps the
 * click callback stable across recompositions.
 */
package app.deletion.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class PackageItemsContent(
    val packages: List<MatrimonyPackage>,
    val selectedPackage: MatrimonyPackage?,
    val onSelect: (MatrimonyPackage) -> Unit
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The Compose compiler skips the item when nothing it reads has changed.
        // An index past the end of the list makes getOrNull return null, so nothing is drawn
        // instead of an exception being thrown.
        val newPackage = packages.getOrNull(index)
        if (newPackage != null) {
            // A null selected package never matches an id, so then no card is selected.
            val isSelected = newPackage.id == selectedPackage?.id
            // The click callback is remembered and rebuilt only when onSelect changes.
            val onSelect = this.onSelect
            val clickCallback = remember(onSelect) { { selected: MatrimonyPackage -> onSelect.invoke(selected) } }
            // Because the remembered instance is reused while onSelect is unchanged,
            // PackageCard gets the same callback object each time.
            PackageCard(newPackage, isSelected, clickCallback)
        }
    }
}
