/*
 * Inflates a row layout in the context of the list that will hold it.
 */
package utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class HashCodeUtils {

    private HashCodeUtils() {
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
