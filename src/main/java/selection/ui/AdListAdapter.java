/*
 * Keeps a list of AdListable items and hands every RecyclerView adapter call to the Y7.c_2 in
 * delegateManager, always passing the current item list. View type, holder creation and both bind
 * forms are delegated; o and p only check that some entry exists for a holder's view type. The
 * item lists are created on first use, so getItems never returns null. applyPendingChanges trims
 * the items to the snapshot length, and clearPendingChanges empties filteredItems and
 * pendingItems.
 */
package selection.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

import delegates.DelegateBase;

public class AdListAdapter extends RecyclerView.Adapter {

    /**
     * May be null until getItems creates it; code here reaches it through getItems.
     */
    public ArrayList items;
    public ArrayList filteredItems;
    public LinkedList<AdListable> pendingItems;
    /**
     * applyPendingChanges uses only its size, as the number of leading items to keep.
     */
    public ArrayList snapshotItems;
    public Y7.c_2<List<AdListable>> delegateManager = new Y7.c_2<>();

    static {
        "debug_app : ".concat(AdListAdapter.class.getSimpleName());
    }

    @Override
    public final int getItemCount() {
        return getItems().size();
    }

    @Override
    public final int getItemViewType(int i) {
        return this.delegateManager.b(i, getItems());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The plain bind passes the static Y7.c_2.c where the payload bind passes the caller's
        // list.
        this.delegateManager.c(getItems(), i, holder, Y7.c_2.c);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List list) {
        this.delegateManager.c(getItems(), i, holder, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return this.delegateManager.d(recyclerView, i);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Y7.c_2<List<AdListable>> delegateManager = this.delegateManager;
        delegateManager.getClass();
        int viewType = holder.getItemViewType();
        SparseArrayCompat<DelegateBase> delegates = delegateManager.a;
        Object delegate = delegateManager.b;
        delegates.getClass();
        // Look up the delegate for the view type, falling back to the default one
        int index = delegates.indexOfKey(viewType);
        // A negative index means the type has no entry; an entry equal to T_2.a counts as no
        // entry, and the fallback delegateManager.b is kept.
        if (index >= 0) {
            Object value = delegates.valueAt(index);
            if (value != null) {
                delegate = value;
            }
        }
        // Throws only when neither a matching entry nor the fallback exists; the message names the
        // holder, its position and its view type.
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = " + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Y7.c_2<List<AdListable>> delegateManager = this.delegateManager;
        delegateManager.getClass();
        int viewType = holder.getItemViewType();
        SparseArrayCompat<DelegateBase> delegates = delegateManager.a;
        Object delegate = delegateManager.b;
        delegates.getClass();
        // Look up the delegate for the view type, falling back to the default one
        int index = delegates.indexOfKey(viewType);
        // Same lookup and failure rule as o.
        if (index >= 0) {
            Object value = delegates.valueAt(index);
            if (value != null) {
                delegate = value;
            }
        }
        if (delegate == null) {
            throw new NullPointerException("No delegate found for " + holder + " for item at position = " + holder.getAdapterPosition() + " for viewType = " + holder.getItemViewType());
        }
    }

    public final List<AdListable> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }

    public final AdListable getItem(final int position) {
        return getItems().get(position);
    }

    /**
     * Keeps the first snapshot-size items only when there are at least that many, and otherwise
     * empties everything. With 5 items and a snapshot of 3, items becomes its first 3 entries.
     * With a snapshot of 6, items and the snapshot are both emptied. With an empty snapshot, items
     * is emptied.
     */
    public final void applyPendingChanges() {
        final int itemCount = getItemCount();
        List<AdListable> itemsCopy = null;
        if (this.snapshotItems == null) {
            this.snapshotItems = new ArrayList();
        }
        int size = this.snapshotItems.size();
        if (size > 0) {
            if (size <= this.getItemCount()) {
                itemsCopy = new ArrayList<>();
                for (int k = 0; k < size; ++k) {
                    itemsCopy.add(this.getItem(k));
                }
            }
            this.getItems().clear();
            if (itemsCopy != null) {
                this.getItems().addAll(itemsCopy);
            } else {
                if (this.snapshotItems == null) {
                    this.snapshotItems = new ArrayList();
                }
                this.snapshotItems.clear();
            }
        } else {
            this.getItems().clear();
        }
        if (this.snapshotItems == null) {
            this.snapshotItems = new ArrayList();
        }
        // itemCount was read before any clearing, so a_5.f gets the snapshot size and the number
        // of old items past it.
        notifyItemRangeRemoved(this.snapshotItems.size(), itemCount - this.snapshotItems.size());
    }

    /**
     * Creates either list if it is missing, then empties both; items and snapshotItems are not
     * touched.
     */
    public final void clearPendingChanges() {
        if (this.filteredItems == null) {
            this.filteredItems = new ArrayList();
        }
        this.filteredItems.clear();
        if (this.pendingItems == null) {
            this.pendingItems = new LinkedList<AdListable>();
        }
        this.pendingItems.clear();
    }
}
