/*
 * Views of the gallery screen, looked up by GalleryActivity.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import lokal.libraries.design.views.LokalMaterialButton;

/**
 * Holds the gallery screen's views as public final fields. No lookup happens here, because every
 * view arrives through the constructor.
 */
public final class GalleryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView backButton;
    /**
     * confirmButton is the design library's LokalMaterialButton while secondaryButton is a plain
     * MaterialButton, so members specific to LokalMaterialButton are reachable only through
     * confirmButton.
     */
    @NonNull
    public final LokalMaterialButton confirmButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final CoordinatorLayout cameraLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The constructor is public and there is no bind or inflate method, so the caller performs all
     * lookups. Each argument must already be the right view type, and none is checked.
     */
    public GalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
                          @NonNull LokalMaterialButton confirmButton, @NonNull MaterialButton secondaryButton,
                          @NonNull CoordinatorLayout cameraLayout, @NonNull RecyclerView recyclerView,
                          @NonNull TextView titleText, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
        this.secondaryButton = secondaryButton;
        this.cameraLayout = cameraLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same RelativeLayout that callers can also read through the public rootView
        // field.
        return rootView;
    }
}
