/*
 * Views of the ad list's header row (layout toolbar): the root and its title.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

public final class AdTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView title;

    /**
     * The constructor is private, so bind is the only way in, and title is non-null in every
     * binding it returns.
     */
    private AdTitleBinding(@NonNull View rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Fails fast: if unl_ad_title is absent, it throws NullPointerException with a message ending
     * in the full resource name from getResourceName, instead of building a binding.
     */
    @NonNull
    public static AdTitleBinding bind(@NonNull View rootView) {
        TextView title = rootView.findViewById(R.id.unl_ad_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.unl_ad_title)));
        }
        return new AdTitleBinding(rootView, title);
    }
}
