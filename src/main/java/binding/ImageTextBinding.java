/*
 * Wraps a small image-and-label layout whose root may be a ConstraintLayout or a
 * LinearLayoutCompat. The variant passed to the constructor decides which cast getRoot applies, so
 * it must match the root actually supplied.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    public final ViewGroup root;
    public final ViewGroup contentLayout;
    public final ImageView icon;
    public final TextView label;
    // Selects which root type getRoot() casts to.
    public final int variant;

    public ImageTextBinding(
            @NonNull ViewGroup rootView,
            @NonNull ViewGroup contentLayout,
            @NonNull ImageView icon,
            @NonNull TextView label,
            int variant) {
        this.variant = variant;
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        // Only variant 0 gives ConstraintLayout; 1 and every other value fall through to
        // LinearLayoutCompat, so a mismatched pair throws ClassCastException on the first getRoot
        // call.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
            default:
                return (LinearLayoutCompat) root;
        }
    }

    /** Inflates the empty photo slot (layout phsel_image_text), whose root is a ConstraintLayout. */
    @NonNull
    public static ImageTextBinding inflate(@NonNull android.view.LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(lokal.feature.matrimony.R.layout.phsel_image_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new ImageTextBinding((ViewGroup) view,
                view.findViewById(lokal.feature.matrimony.R.id.contentLayout),
                view.findViewById(lokal.feature.matrimony.R.id.icon),
                view.findViewById(lokal.feature.matrimony.R.id.label), 0);
    }
}
