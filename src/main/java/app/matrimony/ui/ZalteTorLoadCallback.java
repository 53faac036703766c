/*
 * Applies the filter-load API result to ZalteTorActivity. On success it stores the loaded
 * data and a copy, prefers any filter data already held in FilterDataStore's holder, then picks
 * one filter group, marks it selected and opens it. On error or failure it only switches the view
 * state.
 */
package app.matrimony.ui;

import java.util.List;
import java.util.Objects;

import callback.ApiCallback;
import filters.FilterDataStore;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup;
import lokal.feature.matrimony.ui.activity.ZalteTorActivity;

/**
 * Callback for filter data load.
 */
public final class ZalteTorLoadCallback implements ApiCallback {
    public final ZalteTorActivity activity;

    public ZalteTorLoadCallback(ZalteTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        MatrimonyFilterData data = (MatrimonyFilterData) result;
        int stability = ZalteTorActivity.STABILITY;
        Objects.toString(data);
        ZalteTorActivity activity = this.activity;
        activity.setViewState(2000);
        activity.filterData = data;
        // savedFilterData always derives from the server result, even when stored data below
        // replaces filterData.
        activity.savedFilterData = ZalteTorActivity.copyFilterData(data);
        MatrimonyFilterData storedFilterData = FilterDataStore.FilterDataHolder.INSTANCE.filterData;
        // When the holder already has data, that data wins over the server result for filterData,
        // and defaultFilterData is taken from it. Otherwise defaultFilterData is left as it was.
        if (storedFilterData != null) {
            activity.filterData = storedFilterData;
            activity.defaultFilterData = ZalteTorActivity.copyFilterData(storedFilterData);
        }
        List<MatrimonyFilterGroup> filterGroups = activity.filterData.getFilterGroups();
        // An index of -1 means the group list is null or empty, which skips the selection block.
        // For selectedCount values 0, 2, 1 the index becomes 1; if all counts are 0 it stays 0.
        int index;
        if (filterGroups != null && !filterGroups.isEmpty()) {
            // First group that already has a selection, else the first group
            index = 0;
            for (int i = 0; i < filterGroups.size(); i++) {
                if (filterGroups.get(i).selectedCount > 0) {
                    index = i;
                    break;
                }
            }
        } else {
            index = -1;
        }
        // The bounds check re-reads the list. The chosen group is flagged selected before the list
        // is handed to the adapter, then selectGroup opens it with Boolean.FALSE.
        if (index >= 0 && index < activity.filterData.getFilterGroups().size()) {
            ((MatrimonyFilterGroup) activity.filterData.getFilterGroups().get(index)).selected = true;
            activity.getFilterAdapter().setItems(activity.filterData.getFilterGroups());
            activity.selectGroup(index, (MatrimonyFilterGroup) activity.filterData.getFilterGroups().get(index), Boolean.FALSE);
        }
    }

    @Override
    public final void onError(String message) {
        int stability = ZalteTorActivity.STABILITY;
        this.activity.setViewState(2002);
    }

    @Override
    public final void onFailure(String message) {
        int stability = ZalteTorActivity.STABILITY;
        this.activity.setViewState(2002);
    }
}
