/*
 * Lists the options of an option sheet as single-choice rows; the row whose option id equals
 * selectedId starts checked, and a tap checks that row and reports its option.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

/**
 * Items are typed as List<?> and cast to AdListable when bound and when tapped, so every entry
 * must be an AdListable.
 */
public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    public final Context context;
    public final List<?> items;
    /**
     * Selection is by option id, not by position, so every row whose id matches is shown checked.
     */
    public int selectedId;
    public final OnOptionSelected callback;

    public OptionAdapter(Context context, ArrayList<?> items, int selectedId, OnOptionSelected callback) {
        this.context = context;
        // A null list becomes an empty one, which gives zero rows.
        this.items = items != null ? items : new ArrayList<>();
        this.selectedId = selectedId;
        this.callback = callback;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a bare RadioButton as wide as the list; no layout file is used.
        RadioButton row = new RadioButton(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        AdListable option = (AdListable) items.get(position);
        holder.row.setText(option.getTitle());
        // Example: with selectedId 3 and options of ids 1, 3 and 5, only the second row is
        // checked.
        holder.row.setChecked(option.getId() == selectedId);
        holder.row.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // A tap on a row without a current position is ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The option is read at the position the row has when tapped, not the one it had when
            // bound.
            AdListable picked = (AdListable) items.get(pos);
            selectedId = picked.getId();
            // All rows rebind, so the row checked before becomes unchecked.
            notifyDataSetChanged();
            // The callback runs after selectedId is updated and gets the option together with its
            // current position.
            callback.onOptionSelected(picked, pos);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnOptionSelected {
        void onOptionSelected(Object option, int position);
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton row;

        OptionViewHolder(RadioButton row) {
            super(row);
            this.row = row;
        }
    }
}
