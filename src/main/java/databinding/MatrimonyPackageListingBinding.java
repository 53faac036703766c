package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the package listing screen: the stubs for the error block, the package list and the
 * campaign layout, and the progress bar shown while profile and packages load. The screen looks
 * the views up itself and hands them in.
 */
public final class MatrimonyPackageListingBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final View errorStub;
    @NonNull public final View packageListStub;
    @NonNull public final View campaignStub;
    @NonNull public final View progressBar;

    public MatrimonyPackageListingBinding(@NonNull ConstraintLayout root, @NonNull ViewStub errorStub,
            @NonNull ViewStub packageListStub, @NonNull ViewStub campaignStub,
            @NonNull ProgressBar progressBar, int variant) {
        this.root = root;
        this.errorStub = errorStub;
        this.packageListStub = packageListStub;
        this.campaignStub = campaignStub;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
