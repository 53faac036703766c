/*
 * Renders a MatrimonyFilter of type 3 as a MatrimonyDropdownView row showing the filter's title
 * and chosen option, and forwards taps to ZalteTorActivity.onDropdownClicked. A full bind
 * stores the filter in the holder and shows its saved option. A later partial bind with a type-4
 * FilterPayload writes the chosen option id and title into that stored filter and updates the
 * shown text. A tap on any row after the first is refused with a toast while the activity's
 * selected-filter map is empty.
 */
package zaltetor;

import toast.ToastUtils;

import utils.HashCodeUtils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter;
import lokal.feature.matrimony.ui.activity.ZalteTorActivity;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload;

import binding.DropdownBinding;

import viewholders.BaseViewHolder;
import delegates.DelegateBase;
import listeners.FilterListener;
import views.ViewFinder;

public final class MatrimonyDropdownDelegate extends DelegateBase {
    /**
     * Both must be set before holders are created. Each holder receives context as its host, and
     * the listener is cast to ZalteTorActivity on click.
     */
    public AppCompatActivity context;
    public FilterListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new DropdownViewHolder(this.context, HashCodeUtils.inflate(recyclerView, 2131558648, recyclerView, false), this.listener);
    }

    @Override
    public final boolean isForViewType(Object recyclerViewModel, List list) {
        AdListable item = (AdListable) recyclerViewModel;
        return item instanceof MatrimonyFilter && item.getType() == 3;
    }

    @Override
    public final void onBindViewHolder(Object recyclerViewModel, RecyclerView.ViewHolder viewHolder, List list) {
        MatrimonyFilter matrimonyFilter = (MatrimonyFilter) recyclerViewModel;
        DropdownViewHolder dropdownViewHolder = (DropdownViewHolder) viewHolder;

        // A non-empty list means a partial rebind, and only type-4 FilterPayloads are applied.
        // This path depends on the filter stored by an earlier full bind.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object obj = it.next();

                if (obj instanceof FilterPayload) {

                    FilterPayload filterPayload = (FilterPayload) obj;
                    if (filterPayload.getType() == 4) {
                        Objects.toString(filterPayload);
                        // Stored on the model so that a later full bind, which tests
                        // selectedOption > -1, shows the same option again.
                        dropdownViewHolder.filter.selectedOption = filterPayload.getSelectedOptionId();
                        dropdownViewHolder.filter.selectedOptionContent = filterPayload.getSelectedOptionTitle();
                        dropdownViewHolder.binding.dropdown.setSelectedText(filterPayload.getSelectedOptionTitle());
                    }
                }
            }
            return;
        }
        Objects.toString(matrimonyFilter);
        dropdownViewHolder.filter = matrimonyFilter;
        dropdownViewHolder.binding.dropdown.setTitle(matrimonyFilter.getTitle());
        dropdownViewHolder.binding.dropdown.setOnClickListener(dropdownViewHolder);

        // Values of -1 or lower mean no option has been chosen. The text is then set to empty, so
        // a recycled holder does not keep the previous row's choice.
        if (dropdownViewHolder.filter.selectedOption > -1) {
            dropdownViewHolder.binding.dropdown.setSelectedText(dropdownViewHolder.filter.selectedOptionContent);
        } else {
            dropdownViewHolder.binding.dropdown.setSelectedText("");
        }
    }

    public static final class DropdownViewHolder extends BaseViewHolder<MatrimonyFilter> {
        public final DropdownBinding binding;
        public final FilterListener listener;
        public MatrimonyFilter filter;

        public DropdownViewHolder(AppCompatActivity activity, View view, FilterListener filterListener) {
            super(activity, view);
            this.listener = filterListener;
            LinearLayout linearLayout = (LinearLayout) view;
            // Only one child is required. If it is absent, the constructor throws with that ID's
            // resource name.
            int missingId = 2131362435;
            MatrimonyDropdownView dropdown = (MatrimonyDropdownView) ViewFinder.findChild(view, 2131362435);

            if (dropdown != null) {
                this.binding = new DropdownBinding(linearLayout, dropdown);
                return;
            }
            String varName = view.getResources().getResourceName(missingId);

            throw new NullPointerException("Missing required view with ID: ".concat(varName));
        }

        @Override
        public final void onViewClicked(View view) {
            // Only clicks on the dropdown view itself are handled, and the listener must be a
            // ZalteTorActivity.
            if (view.getId() == 2131362435) {
                int position = getBindingAdapterPosition();
                MatrimonyFilter filter = this.filter;
                ZalteTorActivity activity = (ZalteTorActivity) this.listener;

                // Every dropdown after the first needs a filter selected already.
                if (position > 0) {
                    // For example, a tap at position 2 while size() is 0 only shows a toast, but
                    // the same tap at position 0 always reaches onDropdownClicked.
                    if (activity.getSelectedFiltersMap().size() == 0) {
                        ToastUtils.show(activity, activity.getString(2132018102));
                    } else {
                        activity.showOptionDialog(position, filter);
                    }
                } else {
                    activity.showOptionDialog(position, filter);
                }
            }
        }
    }
}
