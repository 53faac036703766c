/*
 * Stores the text views of one package's details alongside two ConstraintLayouts: root, which
 * getRoot returns, and detailsContainer. The integer variant is stored as given; nothing in this
 * class reads or checks it, so its meaning rests with the code that creates and reads the binding.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The details of one package inside a package listing's campaign block: container, title, label,
 * subtitle, value and note. Built by PackageListingBinding.bind.
 */
public final class PackageListingDetailsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ConstraintLayout detailsContainer;
    @NonNull public final AppCompatTextView detailsTitle;
    @NonNull public final AppCompatTextView detailsLabel;
    @NonNull public final AppCompatTextView detailsSubtitle;
    @NonNull public final AppCompatTextView detailsValue;
    @NonNull public final AppCompatTextView detailsNote;
    public final int variant;

    /**
     * The five text views share one type, and root and detailsContainer share another, so argument
     * position alone ties each view to its field.
     */
    public PackageListingDetailsBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout detailsContainer, @NonNull AppCompatTextView detailsTitle,
            @NonNull AppCompatTextView detailsLabel, @NonNull AppCompatTextView detailsSubtitle,
            @NonNull AppCompatTextView detailsValue, @NonNull AppCompatTextView detailsNote, int variant) {
        this.root = root;
        this.detailsContainer = detailsContainer;
        this.detailsTitle = detailsTitle;
        this.detailsLabel = detailsLabel;
        this.detailsSubtitle = detailsSubtitle;
        this.detailsValue = detailsValue;
        this.detailsNote = detailsNote;
        this.variant = variant;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
