/*
 * Pairs a ConstraintLayout root with a ViewStub inside it. Because an inflated ViewStub removes
 * itself from the hierarchy, stub no longer refers to a laid-out view after inflation.
 */
package binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StubBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewStub stub;

    public StubBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ViewStub stub) {
        this.rootView = rootView;
        this.stub = stub;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
