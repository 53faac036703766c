/*
 * Pairs a LinearLayout root with the single MatrimonyDropdownView it holds. The constructor stores
 * both as given and getRoot returns the root unchanged, so the binding does no lookup or checking
 * of its own.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

public final class DropdownBinding implements ViewBinding {

    public final LinearLayout root;
    public final MatrimonyDropdownView dropdown;

    public DropdownBinding(
            @NonNull LinearLayout rootView,
            @NonNull MatrimonyDropdownView dropdown) {
        this.root = rootView;
        this.dropdown = dropdown;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

}
