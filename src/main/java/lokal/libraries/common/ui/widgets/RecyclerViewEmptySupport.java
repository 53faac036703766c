/*
 * RecyclerView that trades places with a separate empty view depending on whether its adapter has
 * any items. One shared observer holds the toggle. setAdapter and setEmptyView each run it at
 * once, so visibility matches the current data without waiting for an adapter change.
 */
package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    public View emptyView;
    public static final int EMPTY_COUNT = 0;
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && RecyclerViewEmptySupport.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    int i = RecyclerViewEmptySupport.EMPTY_COUNT;
                    RecyclerViewEmptySupport.this.emptyView.setVisibility(View.VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(View.GONE);
                    return;
                }
                int i = RecyclerViewEmptySupport.EMPTY_COUNT;
                adapter.getItemCount();
                RecyclerViewEmptySupport.this.emptyView.setVisibility(View.GONE);
                RecyclerViewEmptySupport.this.setVisibility(View.VISIBLE);
            }
        }
    };

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            try {
                oldAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException ignored) {
                // The previous adapter did not hold this observer.
            }
        }
        super.setAdapter(adapter);
        RecyclerView.AdapterDataObserver observer = dataObserver;
        // The observer is not registered when there is no adapter, but it still runs once below.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        observer.onChanged();
    }

    public void setEmptyView(View emptyView) {
        // Only the first view stored is kept; later calls leave it as it is but still refresh
        // visibility.
        if (this.emptyView == null) {
            this.emptyView = emptyView;
        }
        dataObserver.onChanged();
    }
}
