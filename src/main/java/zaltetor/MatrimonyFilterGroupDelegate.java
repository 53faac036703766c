/*
 * Renders a MatrimonyFilterGroup of type 0 as a clickable row with a title, a selected-count badge
 * and an optional arrow, and routes taps to ZalteTorActivity.selectGroup. A full bind
 * copies the group into the holder and draws the row from the group's own state. Later partial
 * binds carry FilterPayloads: type 2 marks the row selected or unselected, and type 1 sets a new
 * selected count and clears the highlight. Every payload also writes into the group model, so a
 * later full bind redraws the same state. The holder looks up its child views once in its
 * constructor and throws if any is absent.
 */
package zaltetor;

import utils.HashCodeUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup;
import lokal.feature.matrimony.ui.activity.ZalteTorActivity;
import lokal.feature.matrimony.viewmodel.MatrimonyFilterViewModel;
import lokal.libraries.common.api.datamodels.interfaces.AdListable;
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload;

import binding.ImageLabelBinding;

import viewholders.BaseViewHolder;
import delegates.DelegateBase;
import listeners.FilterListener;
import views.ViewFinder;

public final class MatrimonyFilterGroupDelegate extends DelegateBase {

    public final Context context;
    public final FilterListener listener;
    /**
     * Fixed for every row this delegate creates; true hides each row's arrow icon.
     */
    public final boolean hideArrows;

    /**
     * The view model argument is accepted but not stored.
     */
    public MatrimonyFilterGroupDelegate(Context context, FilterListener listener, MatrimonyFilterViewModel viewModel, boolean hideArrows) {
        this.context = context;
        this.listener = listener;
        this.hideArrows = hideArrows;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        View inflate = HashCodeUtils.inflate(recyclerView, 2131558630, recyclerView, false);
        return new FilterGroupViewHolder(this.context, inflate, this.listener, this.hideArrows);
    }

    @Override
    public final boolean isForViewType(Object recyclerViewModel, List list) {
        AdListable item = (AdListable) recyclerViewModel;
        return item instanceof MatrimonyFilterGroup && item.getType() == 0;
    }

    @Override
    public final void onBindViewHolder(Object recyclerViewModel, RecyclerView.ViewHolder viewHolder, List list) {
        MatrimonyFilterGroup matrimonyFilterGroup = (MatrimonyFilterGroup) recyclerViewModel;
        FilterGroupViewHolder filterGroupViewHolder = (FilterGroupViewHolder) viewHolder;

        // Payloads are applied in list order, so when several are queued, later ones can undo
        // earlier ones. This path relies on the group set by an earlier full bind.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object obj = it.next();

                if (obj instanceof FilterPayload) {

                    FilterPayload filterPayload = (FilterPayload) obj;
                    Objects.toString(filterPayload);
                    int type = filterPayload.getType();
                    Context context = filterGroupViewHolder.context;

                    // Type 1 is handled in the else branch; any type other than 1 or 2 is skipped.
                    if (type != 1) {
                        if (type != 2) continue;

                        filterGroupViewHolder.group.selected = filterPayload.isSelected();

                        // Selecting keeps the current typeface and adds bold. Unselecting resets
                        // to the default typeface in normal style.
                        if (filterPayload.isSelected()) {
                            ((LinearLayout) filterGroupViewHolder.binding.container).setBackgroundColor(context.getColor(2131100958));
                            TextView textView = filterGroupViewHolder.binding.titleText;
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        } else {
                            ((LinearLayout) filterGroupViewHolder.binding.container).setBackgroundColor(context.getColor(2131100924));
                            filterGroupViewHolder.binding.titleText.setTypeface(null, Typeface.NORMAL);
                        }
                    } else {
                        // A count update always drops the highlight. For example, a payload list
                        // of type 2 selected followed by type 1 with count 3 ends as an unselected
                        // row showing 3.
                        filterGroupViewHolder.group.selectedCount = filterPayload.getSelectedItemsCount();
                        filterGroupViewHolder.group.selected = false;
                        ((LinearLayout) filterGroupViewHolder.binding.container).setBackgroundColor(context.getColor(2131100924));
                        filterGroupViewHolder.binding.titleText.setTypeface(null, Typeface.NORMAL);

                        // The badge is removed from layout at zero. A count of 2 shows the text 2
                        // and makes the badge visible.
                        int selectedCount = filterGroupViewHolder.group.selectedCount;
                        ((TextView) filterGroupViewHolder.binding.actionView).setText(String.valueOf(selectedCount));
                        ((TextView) filterGroupViewHolder.binding.actionView).setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } else {
            // A full bind stores the group on the holder, and both the click handler and later
            // payload binds use it. The container is made the click target.
            filterGroupViewHolder.group = matrimonyFilterGroup;
            ((LinearLayout) filterGroupViewHolder.binding.container).setOnClickListener(filterGroupViewHolder);

            if (filterGroupViewHolder.hideArrows) {
                filterGroupViewHolder.binding.icon.setVisibility(View.GONE);
            } else {
                filterGroupViewHolder.binding.icon.setVisibility(View.VISIBLE);
            }

            String title = filterGroupViewHolder.group.getTitle();
            TextView typeSelectionDescriptionTv = filterGroupViewHolder.binding.titleText;
            typeSelectionDescriptionTv.setText(title);

            // The full bind takes the count from getSelectedFiltersMap(), while type-1 payloads
            // take it from the payload and cache it in group.selectedCount.
            int selectedCount = filterGroupViewHolder.group.getSelectedFiltersMap().size();
            ((TextView) filterGroupViewHolder.binding.actionView).setText(String.valueOf(selectedCount));
            ((TextView) filterGroupViewHolder.binding.actionView).setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);

            // Selected groups get the highlight colour and a bold title; others get the plain
            // background.
            if (filterGroupViewHolder.group.selected) {
                ((LinearLayout) filterGroupViewHolder.binding.container).setBackgroundColor(filterGroupViewHolder.context.getColor(2131100958));
                typeSelectionDescriptionTv.setTypeface(typeSelectionDescriptionTv.getTypeface(), Typeface.BOLD);
            } else {
                ((LinearLayout) filterGroupViewHolder.binding.container).setBackgroundColor(filterGroupViewHolder.context.getColor(2131100924));
                typeSelectionDescriptionTv.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    /**
     * Holds the bound group and the views found in the row. Clicks on the container are forwarded
     * to the activity.
     */
    public static final class FilterGroupViewHolder extends BaseViewHolder<MatrimonyFilterGroup> {
        public final Context context;
        public final FilterListener listener;
        public final boolean hideArrows;
        public final ImageLabelBinding binding;
        public MatrimonyFilterGroup group;

        public FilterGroupViewHolder(Context context, View view, FilterListener listener, boolean hideArrows) {
            super(context, view);
            this.context = context;
            this.listener = listener;
            this.hideArrows = hideArrows;

            // missingId is moved to each ID just before that ID is looked up. The exception
            // therefore names the first child that was not found.
            int missingId = 2131362270;
            View innerView = ViewFinder.findChild(view, 2131362270);

            if (innerView != null) {
                missingId = 2131362438;
                TextView primaryText = (TextView) ViewFinder.findChild(view, 2131362438);

                if (primaryText != null) {
                    missingId = 2131362441;
                    TextView secondaryText = (TextView) ViewFinder.findChild(view, 2131362441);

                    if (secondaryText != null) {
                        missingId = 2131362616;
                        ImageView arrow = (ImageView) ViewFinder.findChild(view, 2131362616);

                        if (arrow != null) {
                            LinearLayout linearLayout = (LinearLayout) view;
                            // The root LinearLayout is passed twice, together with the four
                            // children found above.
                            this.binding = new ImageLabelBinding(linearLayout, innerView, primaryText, secondaryText, arrow, linearLayout);
                            return;
                        }
                    }
                }
            }
            // Reached when any lookup returns null. getResourceName turns the failing ID into its
            // resource name for the message.
            String varName = view.getResources().getResourceName(missingId);

            throw new NullPointerException("Missing required view with ID: ".concat(varName));

        }

        @Override
        public final void onViewClicked(View view) {
            // Only clicks on a view with this ID are forwarded. The listener must be a
            // ZalteTorActivity, or the cast fails. selectGroup receives the value from
            // d(), the bound group and true.
            if (view.getId() == 2131363124) {
                FilterListener listener2 = this.listener;
                int position = getBindingAdapterPosition();
                MatrimonyFilterGroup group2 = this.group;
                ((ZalteTorActivity) listener2).selectGroup(position, group2, true);
            }
        }
    }
}
