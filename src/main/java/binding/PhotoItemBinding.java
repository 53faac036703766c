/*
 * Views of one filled slot of the photo selection grid (layout phsel_photo_item): the photo with
 * its delete button, and the loading and retry containers that ProfilePhotoAdapter switches.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * Unlike constructor-fed bindings, this one finds its own children from the root, and because the
 * constructor is private it can only be created through inflate.
 */
public final class PhotoItemBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final View containerImage;
    @NonNull public final ImageView photo;
    @NonNull public final ImageView btnDeletePhoto;
    @NonNull public final View containerLoading;
    @NonNull public final View containerRetry;
    @NonNull public final View btnRetry;

    /**
     * findViewById searches the root and its descendants by id once; the fields then keep those
     * views and do not follow later changes to the tree.
     */
    private PhotoItemBinding(@NonNull FrameLayout root) {
        this.root = root;
        this.containerImage = root.findViewById(R.id.containerImage);
        this.photo = root.findViewById(R.id.photo);
        this.btnDeletePhoto = root.findViewById(R.id.btnDeletePhoto);
        this.containerLoading = root.findViewById(R.id.containerLoading);
        this.containerRetry = root.findViewById(R.id.containerRetry);
        this.btnRetry = root.findViewById(R.id.btnRetry);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the parent supply layout parameters
        // for the new view without adding it yet; the view is added below only when asked.
        View view = inflater.inflate(R.layout.phsel_photo_item, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast requires phsel_photo_item's top element to be a FrameLayout; any other root
        // type throws ClassCastException here.
        return new PhotoItemBinding((FrameLayout) view);
    }
}
