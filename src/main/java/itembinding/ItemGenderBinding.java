/*
 * Binding of one gender option row (layout creat_item_gender): the row, its picture and its radio
 * button with the option's title.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * As a ViewBinding, the row's root is reachable through getRoot, with its picture and radio button
 * held as fields.
 */
public final class ItemGenderBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final ImageView image;
    @NonNull public final RadioButton radio;

    private ItemGenderBinding(@NonNull View root, @NonNull ImageView image, @NonNull RadioButton radio) {
        this.root = root;
        this.image = image;
        this.radio = radio;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Pass attachToParent false for list rows, so the adapter attaches the row while parent still
     * supplies its layout params.
     */
    @NonNull
    public static ItemGenderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.creat_item_gender, parent, attachToParent);
        // Both children are found by id under root; with the constructor private, this is the only
        // way to get a binding.
        return new ItemGenderBinding(root, root.findViewById(R.id.creat_gender_image), root.findViewById(R.id.creat_gender_radio));
    }
}
