/*
 * Takes the option picked in an option list and hands it on. Kind 8: the picked entry of a
 * MatrimonyOptionDialog goes to the dialog's listener, as a filter option or a form value.
 */
package app.bundle;

import app.adapters.OptionAdapter;
import app.fragment.MatrimonyOptionDialog;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;

public final class SelectionHandler implements OptionAdapter.OnOptionSelected {
    public final Object target;
    public final int kind;

    public SelectionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onOptionSelected(Object option, int position) {
        if (kind == 8) {
            MatrimonyOptionDialog dialog = (MatrimonyOptionDialog) target;
            if (dialog.listener == null) {
                return;
            }
            if (option instanceof MatrimonyFilterOption) {
                dialog.listener.onFilterSelected(dialog.position, (MatrimonyFilterOption) option, position);
            } else {
                dialog.listener.onValueSelected(dialog.position, (MatrimonyFormContentValue) option);
            }
        }
    }
}
