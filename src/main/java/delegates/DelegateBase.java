/*
 * One row kind of a delegating RecyclerView adapter: it says which items it shows, creates their
 * holders and binds them (fully, or with the payloads of a partial change).
 */
package delegates;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DelegateBase {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent);

    public abstract boolean isForViewType(Object item, List items);

    public abstract void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads);
}
