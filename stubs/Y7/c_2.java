/*
 * Stand-in for the adapter-delegates library's AdapterDelegatesManager (not served), under the
 * lost name Y7.c_2: keeps one delegates.DelegateBase per view type plus a fallback, and routes
 * view type lookup, holder creation and binding to them.
 */
package Y7;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import delegates.DelegateBase;

public class c_2<T> {
    /** View type given to items that only the fallback delegate claims. */
    public static final int FALLBACK_DELEGATE_VIEW_TYPE = Integer.MAX_VALUE - 1;
    /** The payload list passed on a plain bind. */
    public static final List<Object> c = Collections.emptyList();

    public final SparseArrayCompat<DelegateBase> a = new SparseArrayCompat<>();
    /** Fallback delegate, used when no registered delegate claims an item or a view type. */
    public DelegateBase b;

    public c_2<T> a(int viewType, DelegateBase delegate) {
        a.put(viewType, delegate);
        return this;
    }

    public int b(int position, T items) {
        List list = (List) items;
        Object item = list.get(position);
        for (int i = 0; i < a.size(); i++) {
            if (a.valueAt(i).isForViewType(item, list)) {
                return a.keyAt(i);
            }
        }
        if (b != null && b.isForViewType(item, list)) {
            return FALLBACK_DELEGATE_VIEW_TYPE;
        }
        throw new NullPointerException("No AdapterDelegate added that matches item=" + item + " at position=" + position + " in data source");
    }

    public void c(T items, int position, RecyclerView.ViewHolder holder, List payloads) {
        DelegateBase delegate = a.get(holder.getItemViewType(), b);
        if (delegate == null) {
            throw new NullPointerException("No delegate found for item at position = " + position + " for viewType = " + holder.getItemViewType());
        }
        delegate.onBindViewHolder(((List) items).get(position), holder, payloads != null ? payloads : c);
    }

    public RecyclerView.ViewHolder d(ViewGroup parent, int viewType) {
        DelegateBase delegate = a.get(viewType, b);
        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }
        RecyclerView.ViewHolder holder = delegate.onCreateViewHolder((RecyclerView) parent);
        if (holder == null) {
            throw new NullPointerException("ViewHolder returned from AdapterDelegate " + delegate + " for ViewType =" + viewType + " is null!");
        }
        return holder;
    }
}
