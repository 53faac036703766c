/*
 * Binding of the gender card that MatrimonyGenderRadioButton inflates (layout
 * creat_gender_radio_button): the card and its radio button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

public final class MatrimonyGenderRadioButtonBinding implements ViewBinding {
    @NonNull public final View container;
    @NonNull public final RadioButton radioButton;

    private MatrimonyGenderRadioButtonBinding(@NonNull View container, @NonNull RadioButton radioButton) {
        this.container = container;
        this.radioButton = radioButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }

    /** With attachToParent the card becomes a child of parent, which is returned by inflate; the card is looked up in it. */
    @NonNull
    public static MatrimonyGenderRadioButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflated = inflater.inflate(R.layout.creat_gender_radio_button, parent, attachToParent);
        View container = inflated.findViewById(R.id.creat_gender_container);
        return new MatrimonyGenderRadioButtonBinding(container, container.findViewById(R.id.creat_gender_radio_button));
    }
}
