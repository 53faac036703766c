/*
 * Views of the video banner on the own-profile tabs (ViewStubListener2 builds it once every child
 * is found): a guideline, a close button, and the video's thumbnail, title and duration.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

/**
 * A constructor-fed holder: each field is set once from the arguments, and the binding performs no
 * lookups.
 */
public final class RadioButtonBottomSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    /**
     * The guideline is invisible; moving it, for example with setGuidelinePercent, repositions
     * every view constrained to it.
     */
    @NonNull
    public final Guideline containerGuideline;
    @NonNull
    public final LokalMaterialButton containerCloseButton;
    @NonNull
    public final LokalImageView containerYoutubeThumbnail;
    /**
     * Title and duration are both LokalTextView, so the constructor's argument order alone decides
     * which view shows which text.
     */
    @NonNull
    public final LokalTextView containerYoutubeTitle;
    @NonNull
    public final LokalTextView containerYoutubeVideoDuration;

    public RadioButtonBottomSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline containerGuideline,
            @NonNull LokalMaterialButton containerCloseButton,
            @NonNull LokalImageView containerYoutubeThumbnail,
            @NonNull LokalTextView containerYoutubeTitle,
            @NonNull LokalTextView containerYoutubeVideoDuration) {
        this.rootView = rootView;
        this.containerGuideline = containerGuideline;
        this.containerCloseButton = containerCloseButton;
        this.containerYoutubeThumbnail = containerYoutubeThumbnail;
        this.containerYoutubeTitle = containerYoutubeTitle;
        this.containerYoutubeVideoDuration = containerYoutubeVideoDuration;
    }

    /**
     * Returns the ConstraintLayout root as a View for ViewBinding callers.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
