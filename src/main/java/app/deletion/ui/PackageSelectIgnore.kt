/*
 * A package callback that ignores its argument; it is PaymentNudgeDialog's default pay handler.
 */
package app.deletion.ui

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

object PackageSelectIgnore : (MatrimonyPackage) -> Unit {
    override fun invoke(p1: MatrimonyPackage) {

    }
}
