/*
 * Row holder of the delegating adapters: keeps the context and hands clicks on the views it is
 * set on to onViewClicked.
 */
package viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Context context;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        onViewClicked(view);
    }

    /** Clicks of the views this holder listens to; rows without clicks leave it empty. */
    public void onViewClicked(View view) {
    }
}
