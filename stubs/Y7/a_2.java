/*
 * Stand-in for the adapter-delegates library's list-item delegate (not served), under the lost
 * name Y7.a_2: c creates a holder, d says whether an item is shown, e binds it; it is a
 * delegates.DelegateBase so Y7.c_2 can route to it.
 */
package Y7;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import delegates.DelegateBase;

public abstract class a_2 extends DelegateBase {

    public abstract RecyclerView.ViewHolder c(RecyclerView parent);

    public abstract boolean d(Object item, List items);

    public abstract void e(Object item, RecyclerView.ViewHolder holder, List payloads);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        return c(parent);
    }

    @Override
    public final boolean isForViewType(Object item, List items) {
        return d(item, items);
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        e(item, holder, payloads);
    }
}
