/*
 * Draws one package card per list index and marks a card as selected when its id matches the
 * selected package. It lets Compose skip items whose inputs have not changed, and it keeps the
 * click callback stable across recompositions.
 */
package app.deletion.ui

import E.c_2
import androidx.compose.runtime.Composer
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class PackageItemsContent(
    val packages: List<MatrimonyPackage>,
    val selectedPackage: MatrimonyPackage?,
    val onSelect: (MatrimonyPackage) -> Unit
) : (c_2, Int, Composer, Int) -> Unit {
    override fun invoke(itemScope: c_2, index: Int, composer: Composer, changed: Int) {
        // If the 0x70 bits say nothing about index, they are filled in from
        // composer.changed(index): 32 if it changed, 16 if not. For example, changed=0 with an
        // unchanged index gives 16.
        val flags = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        // Skip the item when nothing it reads has changed.
        if ((flags and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An index past the end of the list makes getOrNull return null, so nothing is drawn
            // instead of an exception being thrown.
            val newPackage = packages.getOrNull(index)
            if (newPackage != null) {
                // A null selected package never matches an id, so then no card is selected.
                val isSelected = newPackage.id == selectedPackage?.id
                // The click callback is remembered and rebuilt only when onSelect changes.
                composer.startReplaceGroup(-203101635)
                val onSelect = this.onSelect
                val selectChanged = composer.changed(onSelect)
                var onClick = composer.rememberedValue()
                // Composer.Empty means nothing has been remembered in this slot yet, so the first
                // composition always builds the lambda.
                if (selectChanged || onClick === Composer.Empty) {
                    onClick = { selected: MatrimonyPackage -> onSelect.invoke(selected) }
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickCallback = onClick as (MatrimonyPackage) -> Unit
                composer.endReplaceGroup()
                // Because the remembered instance is reused while onSelect is unchanged,
                // PackageCard gets the same callback object each time.
                PackageCard(newPackage, isSelected, clickCallback, composer, 8)
            }
        }
    }
}
