/*
 * Passes each package it receives straight to the wrapped selection callback, unchanged and with
 * no logic of its own.
 */
package app.deletion.ui

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class PackageCallbackAdapter(
    val onSelect: (MatrimonyPackage) -> Unit
) : (MatrimonyPackage) -> Unit {
    override fun invoke(newPackage: MatrimonyPackage) {
        onSelect(newPackage)
    }
}
