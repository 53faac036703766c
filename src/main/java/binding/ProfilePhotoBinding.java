/*
 * Holds the root and the list of the option sheet layout.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, its list and an integer variant; the variant is stored as given and is never
 * read in this class.
 */
public final class ProfilePhotoBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView contentView;
    public final int variant;

    public ProfilePhotoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentView, int variant) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.variant = variant;
    }

    /**
     * Returns the LinearLayout root as a View.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
