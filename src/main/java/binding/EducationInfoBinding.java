/*
 * Holds the views of the education form page, found by EducationInfoFragment.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

public final class EducationInfoBinding implements ViewBinding {
    /**
     * The page scrolls as a whole, so the root is a NestedScrollView.
     */
    public final NestedScrollView rootView;
    public final MatrimonyDropdownView qualificationDropdown;

    /**
     * Both views are found by the caller and stored as passed; nothing here looks them up or
     * checks them.
     */
    public EducationInfoBinding(@NonNull NestedScrollView rootView,
                                @NonNull MatrimonyDropdownView qualificationDropdown) {
        this.rootView = rootView;
        this.qualificationDropdown = qualificationDropdown;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
