/*
 * Gives typed access to a ConstraintLayout screen holding a toolbar, a RecyclerViewEmptySupport
 * list, a scroll view, a filter bar, loading indicators, a ViewStub and two nested bindings (an
 * ActionBarBinding and a ButtonBarBinding). The class handles no lookup or state. Every view
 * arrives through the constructor and is kept in a final field.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.common.ui.widgets.RecyclerViewEmptySupport;
import lokal.libraries.design.views.LokalMaterialButton;

public final class ActivityBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerViewEmptySupport list;
    /**
     * As a ConstraintLayout Group, changing its visibility changes that of every view it
     * references.
     */
    @NonNull
    public final Group contentGroup;
    /**
     * Once inflated, a ViewStub leaves the hierarchy, so this field then points at the detached
     * stub.
     */
    @NonNull
    public final ViewStub emptyStub;
    @NonNull
    public final ProgressBar pageProgress;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final LokalMaterialButton actionButton;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayoutCompat filterBar;
    /**
     * Its variant decides the class of its own root, and getRoot on it throws if the two disagree.
     */
    @NonNull
    public final ActionBarBinding headerBinding;
    @NonNull
    public final ButtonBarBinding searchBinding;

    /**
     * bindingHeader is stored as headerBinding. The arguments follow neither the field order nor
     * any grouping, and the two ProgressBars can be swapped without a compile error.
     */
    public ActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView logo,
            @NonNull LokalMaterialButton actionButton,
            @NonNull ButtonBarBinding searchBinding,
            @NonNull ViewStub emptyStub,
            @NonNull ActionBarBinding bindingHeader,
            @NonNull LinearLayoutCompat filterBar,
            @NonNull NestedScrollView scrollView,
            @NonNull ProgressBar pageProgress,
            @NonNull ProgressBar loadingBar,
            @NonNull TextView titleText,
            @NonNull Group contentGroup,
            @NonNull RecyclerViewEmptySupport list,
            @NonNull Toolbar toolbar) {

        this.rootView = rootView;
        this.toolbar = toolbar;
        this.list = list;
        this.contentGroup = contentGroup;
        this.emptyStub = emptyStub;
        this.pageProgress = pageProgress;
        this.titleText = titleText;
        this.headerBinding = bindingHeader;
        this.searchBinding = searchBinding;
        this.loadingBar = loadingBar;
        this.actionButton = actionButton;
        this.logo = logo;
        this.scrollView = scrollView;
        this.filterBar = filterBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
