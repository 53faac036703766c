/*
 * Renders a MatrimonyFilter of type 4 as a single checkbox row and turns taps into changes to the
 * hosting ZalteTorActivity's selected-filter map. A tap never leaves the box in its new
 * state directly. The view holder clears the box, updates the activity's selected filters, then
 * asks the activity's filters adapter to rebind the row with a type-3 FilterPayload.
 * onBindViewHolder applies that payload's selected flag to both the model and the box. A full
 * bind, with no payloads, attaches the model to the holder; the payload path and click handling
 * depend on that attachment afterwards.
 */
package zaltetor;

import toast.ToastUtils;

import utils.HashCodeUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import commonbindings.CheckboxBinding;

import java.util.List;
import java.util.Objects;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter;
import lokal.feature.matrimony.ui.activity.ZalteTorActivity;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload;

import viewholders.BaseViewHolder;
import delegates.DelegateBase;
import listeners.FilterListener;

public final class MatrimonyFilterCheckboxDelegate extends DelegateBase {
    /**
     * Copied once into each holder at creation, so it must be assigned before the first
     * onCreateViewHolder. Click handling casts it to ZalteTorActivity.
     */
    public FilterListener clickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new CheckBoxViewHolder(recyclerView.getContext(), HashCodeUtils.inflate(recyclerView, 2131558600, recyclerView, false), this.clickListener);
    }

    @Override
    public final boolean isForViewType(Object recyclerViewModel, List list) {
        AdListable item = (AdListable) recyclerViewModel;
        // Both checks matter, because MatrimonyFilter items of other types belong to other
        // delegates. For example, a MatrimonyFilter of type 3 is handled by the dropdown delegate.
        return item instanceof MatrimonyFilter && item.getType() == 4;
    }

    @Override
    public final void onBindViewHolder(Object recyclerViewModel, RecyclerView.ViewHolder viewHolder, List list) {
        MatrimonyFilter matrimonyFilter = (MatrimonyFilter) recyclerViewModel;
        CheckBoxViewHolder checkBoxViewHolder = (CheckBoxViewHolder) viewHolder;
        // A non-empty list means a partial rebind. Only type-3 FilterPayloads are applied, and the
        // title is left untouched. This path needs the holder's filter set by an earlier full
        // bind.
        if (!list.isEmpty()) {
            for (Object obj : list) {
                if (obj instanceof FilterPayload) {
                    FilterPayload filterPayload = (FilterPayload) obj;
                    if (filterPayload.getType() == 3) {
                        Objects.toString(filterPayload);
                        boolean isSelected = filterPayload.isSelected();
                        // Writing the model as well as the box keeps the choice across later full
                        // binds, which read filter.selected.
                        checkBoxViewHolder.filter.selected = isSelected;
                        checkBoxViewHolder.binding.checkBox.setChecked(isSelected);
                    }
                }
            }
            return;
        }
        // A full bind replaces the holder's model and redraws title and check state from it.
        checkBoxViewHolder.filter = matrimonyFilter;
        checkBoxViewHolder.binding.checkBox.setOnClickListener(checkBoxViewHolder);
        String title = checkBoxViewHolder.filter.getTitle();
        CheckBox checkBox = checkBoxViewHolder.binding.checkBox;
        checkBox.setText(title);
        checkBox.setChecked(checkBoxViewHolder.filter.selected);
        checkBox.setOnClickListener(checkBoxViewHolder);
    }

    public static final class CheckBoxViewHolder extends BaseViewHolder<MatrimonyFilter> {
        public final CheckboxBinding binding;
        public final FilterListener listener;
        public MatrimonyFilter filter;

        public CheckBoxViewHolder(Context context, View view, FilterListener filterListener) {
            super(context, view);
            this.listener = filterListener;
            if (view == null) {
                throw new NullPointerException("rootView");
            }
            CheckBox checkBox = (CheckBox) view;
            this.binding = new CheckboxBinding(checkBox, checkBox);
        }

        @Override
        public final void onViewClicked(View view) {
            if (view.getId() == this.binding.checkBox.getId()) {
                // Read before the reset, so it is the state the tap produced. For example, tapping
                // an unchecked box gives true, which leads to the add branch.
                boolean isChecked = this.binding.checkBox.isChecked();
                // The box is reset here; the adapter payload sets the shown state.
                this.binding.checkBox.setChecked(false);
                int position = getBindingAdapterPosition();
                MatrimonyFilter filter = this.filter;
                ZalteTorActivity activity = (ZalteTorActivity) this.listener;
                // A filter with no key cannot be stored under one, so the tap only shows a toast
                // and the box stays cleared.
                if (TextUtils.isEmpty(filter.getGroupName())) {
                    ToastUtils.show(activity, activity.getString(2132018674));
                } else if (isChecked && !activity.getSelectedFiltersMap().containsValue(filter)) {
                    activity.getSelectedFiltersMap().put(filter.getGroupName(), filter);
                    // This payload, not the earlier setChecked(false), decides what the row
                    // finally shows once the adapter rebinds it.
                    activity.getOptionAdapterLazy().notifyItemChanged(position, new FilterPayload(3, true));
                } else if (activity.getSelectedFiltersMap().remove(filter.getGroupName(), filter)) {
                    activity.getOptionAdapterLazy().notifyItemChanged(position, new FilterPayload(3, false));
                }
            }
        }
    }
}
