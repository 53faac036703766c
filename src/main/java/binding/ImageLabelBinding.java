/*
 * Binds an icon, title, action view, divider and body container under a root that is either a
 * LinearLayout or a ConstraintLayout. Each of the two constructors takes the concrete view classes
 * of its layout and sets layout to match, and getRoot uses layout to cast container back. The
 * child classes also differ between forms, for example actionView is a TextView in one and an
 * ImageView in the other, so code must check layout before downcasting the general fields.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageLabelBinding implements ViewBinding {

    public final ViewGroup container;
    public final ImageView icon;
    public final TextView titleText;
    public final View actionView;
    public final ViewGroup bodyLayout;
    public final View divider;
    // 0: LinearLayout root, otherwise ConstraintLayout root.
    public final int layout;

    public ImageLabelBinding(
            @NonNull LinearLayout container,
            @NonNull View divider,
            @NonNull TextView titleText,
            @NonNull TextView actionView,
            @NonNull ImageView icon,
            @NonNull LinearLayout bodyLayout) {
        // Set to 0 so getRoot casts container to LinearLayout, the class this constructor
        // requires.
        this.layout = 0;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.actionView = actionView;
        this.icon = icon;
        this.bodyLayout = bodyLayout;
    }

    public ImageLabelBinding(
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout bodyLayout,
            @NonNull ImageView icon,
            @NonNull TextView titleText,
            @NonNull ImageView divider,
            @NonNull ImageView actionView) {
        // Set to 1 so getRoot takes its default branch and casts container to ConstraintLayout,
        // the class this constructor requires.
        this.layout = 1;
        this.container = container;
        this.bodyLayout = bodyLayout;
        this.icon = icon;
        this.titleText = titleText;
        this.divider = divider;
        this.actionView = actionView;
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (layout) {
            case 0:
                return (LinearLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

}
