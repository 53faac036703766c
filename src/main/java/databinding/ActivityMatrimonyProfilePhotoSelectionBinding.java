/*
 * Views of the photo selection screen (activity_matrimony_profile_photo_selection), used by
 * MatrimonyProfilePhotoSelectionActivity. The upload prompt serves as emptyStateContainer and as
 * headerBinding: the activity stores its visibility in its tag and the layout listener compares
 * against it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * Instances come only from inflate, because the constructor is private and there is no bind
 * method, so each binding owns a newly inflated tree.
 */
public final class ActivityMatrimonyProfilePhotoSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backArrow;
    @NonNull
    public final TextView pageTitle;
    /**
     * A lambda that implements ViewBinding's single getRoot method and returns the prompt view
     * captured at construction, so the view is looked up only once.
     */
    @NonNull
    public final ViewBinding emptyStateContainer;
    /**
     * This holds the very same wrapper object as emptyStateContainer, so the two fields compare
     * equal by reference and their getRoot calls return one view.
     */
    @NonNull
    public final ViewBinding headerBinding;
    @NonNull
    public final TextView clGuidelines;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Button btnSkip;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final Group emptyStateGroup;
    @NonNull
    public final Group imageAddedStateGroup;
    /**
     * This wrapper is built in the same way as emptyStateContainer: getRoot returns the overlay
     * view found once in the constructor.
     */
    @NonNull
    public final ViewBinding progressOverlay;

    /**
     * findViewById searches the root and all its descendants, so every field is resolved in one
     * pass over the freshly inflated tree.
     */
    private ActivityMatrimonyProfilePhotoSelectionBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.backArrow = rootView.findViewById(R.id.back_arrow);
        this.pageTitle = rootView.findViewById(R.id.page_title);
        View prompt = rootView.findViewById(R.id.empty_state_container);
        this.emptyStateContainer = () -> prompt;
        this.headerBinding = emptyStateContainer;
        this.clGuidelines = rootView.findViewById(R.id.cl_guidelines);
        this.list = rootView.findViewById(R.id.list);
        this.btnSkip = rootView.findViewById(R.id.btn_skip);
        this.btnNext = rootView.findViewById(R.id.btn_next);
        this.emptyStateGroup = rootView.findViewById(R.id.empty_state_group);
        this.imageAddedStateGroup = rootView.findViewById(R.id.image_added_state_group);
        View overlay = rootView.findViewById(R.id.progress_overlay);
        this.progressOverlay = () -> overlay;
    }

    @NonNull
    public static ActivityMatrimonyProfilePhotoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the caller must install getRoot
        // itself, for example through setContentView. The cast throws ClassCastException if the
        // layout's top view is not a ConstraintLayout.
        return new ActivityMatrimonyProfilePhotoSelectionBinding((ConstraintLayout) inflater.inflate(
                R.layout.activity_matrimony_profile_photo_selection, null, false));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
