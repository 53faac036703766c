/*
 * Supplies a catch-all RecyclerView delegate that accepts every item and shows a fixed inflated
 * layout, with no data bound and no click handling.
 */
package placeholders;

import utils.HashCodeUtils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import viewholders.BaseViewHolder;
import delegates.DelegateBase;

public final class PlaceholderDelegate<T> extends DelegateBase {
    public final Context context;

    public PlaceholderDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new PlaceholderViewHolder<>(this.context, HashCodeUtils.inflate(recyclerView, 2131558655, recyclerView, false));
    }

    @Override
    public final boolean isForViewType(Object recyclerViewModel, List list) {
        // Claims every item regardless of its type or payloads, so any item that reaches this
        // delegate gets the placeholder layout.
        return true;
    }

    @Override
    public final void onBindViewHolder(Object recyclerViewModel, RecyclerView.ViewHolder viewHolder, List list) {
    }

    public static final class PlaceholderViewHolder<T> extends BaseViewHolder<T> {
        @Override
        public final void onViewClicked(View view) {
        }

        /**
         * Passes only context and view to BaseViewHolder; the type parameter is not used here.
         */
        public PlaceholderViewHolder(Context context, View view) {
            super(context, view);
        }
    }
}
