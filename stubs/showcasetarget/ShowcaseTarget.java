/*
 * Stand-in for the target class of a showcase (tooltip highlight) library that the registry does
 * not serve: the view that a showcase points at. Called members only.
 */
package showcasetarget;

import android.graphics.Rect;
import android.view.View;

public final class ShowcaseTarget {
    public final View view;

    public ShowcaseTarget(View view) {
        this.view = view;
    }

    /** The target's bounds on screen; empty when there is no view. */
    public Rect getBounds() {
        Rect rect = new Rect();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
        return rect;
    }
}
