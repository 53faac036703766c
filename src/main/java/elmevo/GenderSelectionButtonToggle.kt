/*
 * Enables the continue button only for a non-null option whose selected flag is true; a null
 * option, or a false or null flag, disables it.
 */
package elmevo

import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import kotlin.jvm.internal.Lambda

internal class GenderSelectionButtonToggle(private val fragment: GenderSelectionFragment) : Lambda<Unit>(1), (SelectionOption?) -> Unit {
    public override operator fun invoke(selectionOption: SelectionOption?) {
        this.fragment.binding!!.continueButton.setEnabled(selectionOption != null && selectionOption.selected == true)
    }
}
