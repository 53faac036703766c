/*
 * Keeps the filter data last applied on the filter screen for the rest of the app run, so the
 * screen opens with those choices the next time. Null when nothing is applied.
 */
package filters;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData;

public final class FilterDataStore {

    public static final class FilterDataHolder {
        public static final FilterDataHolder INSTANCE = new FilterDataHolder();

        public MatrimonyFilterData filterData;
    }
}
