/*
 * Views of a classified ad card (layout classified_item): the CardView root, which is also the
 * click container, and the ad image.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ClassifiedItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView classifiedImage;
    @NonNull
    public final CardView classifiedContainer;

    public ClassifiedItemBinding(@NonNull CardView rootView, @NonNull ImageView classifiedImage, @NonNull CardView classifiedContainer) {
        this.rootView = rootView;
        this.classifiedImage = classifiedImage;
        this.classifiedContainer = classifiedContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
