/*
 * Holds the views of the personal-info form page, found by PersonalInfoFragment.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

/**
 * A constructor-fed holder: nothing is looked up here, and each final field keeps the view it was
 * given.
 */
public final class PersonalInfoBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final MatrimonyDropdownView dateOfBirthField;
    public final MatrimonyDropdownView genderField;
    public final MatrimonyDropdownView heightField;
    public final MatrimonyDropdownView profileForField;

    /**
     * All four fields are dropdowns of the same type, so nothing but argument order ties date of
     * birth, gender, height and the profile-for choice to the right view.
     */
    public PersonalInfoBinding(@NonNull NestedScrollView rootView,
                               @NonNull MatrimonyDropdownView dateOfBirthField,
                               @NonNull MatrimonyDropdownView genderField,
                               @NonNull MatrimonyDropdownView heightField,
                               @NonNull MatrimonyDropdownView profileForField) {
        this.rootView = rootView;
        this.dateOfBirthField = dateOfBirthField;
        this.genderField = genderField;
        this.heightField = heightField;
        this.profileForField = profileForField;
    }

    /**
     * Returns the NestedScrollView, the page's top view, inside which the form's content scrolls.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
