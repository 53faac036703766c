/*
 * View of one full-size profile photo page (layout det_profile_photo), inflated by
 * MatrimonyProfilePhotoFragment; the root is the image view the photo is loaded into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

public final class ProfilePhotoBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private ProfilePhotoBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfilePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.det_profile_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfilePhotoBinding bind(@NonNull View rootView) {
        return new ProfilePhotoBinding((ImageView) rootView);
    }
}
