package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/**
 * Views of the old package listing screen: the stubs for the package list, the campaign footer and
 * the no-internet block, and the progress bar shown while data loads.
 */
public final class ActivityPackageListingOldBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final View listingStub;
    @NonNull public final View footerStub;
    @NonNull public final View noInternetStub;
    /** The no-internet stub, under the name the shared status observer uses. */
    @NonNull public final View errorStub;
    @NonNull public final View progressBar;

    private ActivityPackageListingOldBinding(@NonNull FrameLayout root, @NonNull ViewStub listingStub,
            @NonNull ViewStub footerStub, @NonNull ViewStub noInternetStub, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.listingStub = listingStub;
        this.footerStub = footerStub;
        this.noInternetStub = noInternetStub;
        this.errorStub = noInternetStub;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPackageListingOldBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.old_activity_package_listing, null, false);
        return new ActivityPackageListingOldBinding((FrameLayout) root,
                root.findViewById(R.id.old_listing_stub), root.findViewById(R.id.old_footer_stub),
                root.findViewById(R.id.old_no_internet_stub), root.findViewById(R.id.old_progress_bar));
    }
}
