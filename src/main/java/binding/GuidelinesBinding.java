/*
 * Views of the photo guidelines bottom sheet (layout fragment_photo_guidelines) that
 * PhotoGuidelinesBottomSheet keeps: the close button, the error stub, the progress bar and the
 * group of the loaded guidelines.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout;

public final class GuidelinesBinding implements ViewBinding {
    @NonNull public final RoundedCornerConstraintLayout root;
    @NonNull public final AppCompatImageView closeButton;
    @NonNull public final ViewStub errorState;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final Group successStateGroup;

    public GuidelinesBinding(@NonNull RoundedCornerConstraintLayout root,
            @NonNull AppCompatImageView closeButton, @NonNull ViewStub errorState,
            @NonNull ProgressBar progressBar, @NonNull Group successStateGroup) {
        this.root = root;
        this.closeButton = closeButton;
        this.errorState = errorState;
        this.progressBar = progressBar;
        this.successStateGroup = successStateGroup;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
