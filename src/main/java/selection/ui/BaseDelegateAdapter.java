/*
 * Subclass of RecyclerView.Adapter whose constructor creates a new Y7.c_2.
 */
package selection.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseDelegateAdapter extends RecyclerView.Adapter {

    public BaseDelegateAdapter() {
        new Y7.c_2<>();
    }
}
