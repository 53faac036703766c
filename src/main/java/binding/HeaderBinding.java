/*
 * The included header of ViewPagerBinding's layout; the screen reads nothing inside it beyond its
 * root view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public HeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
