/*
 * Binding shared by several layouts, like ActionBarBinding: the variant tells which layout the
 * root belongs to. Variant 0 is the help and support list screen (back button, progress bar,
 * list, title and footer texts); variant 2 is one chosen image of the verification screen.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalRecyclerView;
import lokal.libraries.design.views.LokalTextView;

public final class ImageItemBinding {

    @NonNull
    public final ViewGroup root;
    public final int variant;

    public final LokalImageView backButton;
    public final ProgressBar progressBar;
    public final LokalRecyclerView recyclerView;
    public final LokalTextView titleText;
    public final LokalTextView footerText;

    public ImageItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull LokalImageView backButton,
            @NonNull ProgressBar progressBar,
            @NonNull LokalRecyclerView recyclerView,
            @NonNull LokalTextView titleText,
            @NonNull LokalTextView footerText,
            int variant) {
        this.root = root;
        this.variant = variant;
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    // Variant 2: one chosen image of the verification screen's list (layout verif_item_selected_image).
    public RelativeLayout rootLayout;
    public ImageView editIcon;
    public ImageView removeIcon;
    public ImageView imageView;
    public CardView cardView;
    public ImageView overlayIcon;

    public ImageItemBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView editIcon,
            @NonNull ImageView removeIcon,
            @NonNull ImageView imageView,
            @NonNull CardView cardView,
            @NonNull ImageView overlayIcon,
            int variant) {
        this.root = root;
        this.variant = variant;
        this.backButton = null;
        this.progressBar = null;
        this.recyclerView = null;
        this.titleText = null;
        this.footerText = null;
        this.rootLayout = root;
        this.editIcon = editIcon;
        this.removeIcon = removeIcon;
        this.imageView = imageView;
        this.cardView = cardView;
        this.overlayIcon = overlayIcon;
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
