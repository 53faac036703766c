/*
 * Holds the views of the social-info form page, found by SocialInfoFragment.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;

/**
 * Holds a scrollable form's four dropdowns and one guideline; the constructor stores each view as
 * given, and nothing is looked up or checked here.
 */
public final class PurchaseHistoryComposables implements ViewBinding {
    public final NestedScrollView rootView;
    public final MatrimonyDropdownView casteView;
    /**
     * A ConstraintLayout Guideline draws nothing; moving it shifts every view constrained to it.
     */
    public final Guideline guideline;
    public final MatrimonyDropdownView districtView;
    public final MatrimonyDropdownView motherTongueView;
    public final MatrimonyDropdownView religionView;

    /**
     * Four parameters are MatrimonyDropdownView, so only their position ties caste, district,
     * mother tongue and religion to the right field.
     */
    public PurchaseHistoryComposables(@NonNull NestedScrollView rootView,
                                      @NonNull MatrimonyDropdownView casteView,
                                      @NonNull Guideline guideline,
                                      @NonNull MatrimonyDropdownView districtView,
                                      @NonNull MatrimonyDropdownView motherTongueView,
                                      @NonNull MatrimonyDropdownView religionView) {
        this.rootView = rootView;
        this.casteView = casteView;
        this.guideline = guideline;
        this.districtView = districtView;
        this.motherTongueView = motherTongueView;
        this.religionView = religionView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
