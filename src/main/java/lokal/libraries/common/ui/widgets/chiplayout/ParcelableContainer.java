/*
 * Parcelable bundle of a layout manager's saved state: an anchor, two integer-keyed SparseArrays
 * and an int flags value. writeToParcel and CREATOR handle the fields in the same order (anchor,
 * cacheItems, counts, flags) because a Parcel is read back by position. Adding a field means
 * changing both in step.
 */
package lokal.libraries.common.ui.widgets.chiplayout;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import lokal.libraries.common.ui.widgets.chiplayout.anchor.AnchorViewState;
import lokal.libraries.common.ui.widgets.chiplayout.cache.CacheParcelableContainer;

class ParcelableContainer implements Parcelable {
    public static final android.os.Parcelable.Creator<ParcelableContainer> CREATOR = new android.os.Parcelable.Creator<ParcelableContainer>() {
        @Override
        public final ParcelableContainer createFromParcel(Parcel parcel) {
            // The int constructor skips the default counts entries, since every field is replaced
            // by what the parcel holds.
            ParcelableContainer parcelableContainer = new ParcelableContainer(0);
            parcelableContainer.cacheItems = new SparseArray<>();
            parcelableContainer.counts = new SparseArray<>();
            parcelableContainer.anchorState = AnchorViewState.CREATOR.createFromParcel(parcel);
            // The class loaders let readSparseArray rebuild the cached CacheParcelableContainer
            // values and the Integer counts.
            parcelableContainer.cacheItems = parcel.readSparseArray(CacheParcelableContainer.class.getClassLoader());
            parcelableContainer.counts = parcel.readSparseArray(Integer.class.getClassLoader());
            parcelableContainer.flags = parcel.readInt();
            return parcelableContainer;
        }

        @Override
        public final ParcelableContainer[] newArray(int i) {
            return new ParcelableContainer[i];
        }
    };
    public AnchorViewState anchorState;
    /**
     * Keyed cache entries; the layout manager reads key 0 when restoring.
     */
    public SparseArray<Object> cacheItems;
    /**
     * A new instance seeds keys 1 and 2 with 0, so both lookups succeed before anything is
     * counted.
     */
    public SparseArray<Object> counts;
    /**
     * Written from this field in writeToParcel. It is distinct from that method's flags parameter,
     * which goes only to the anchor.
     */
    public int flags;

    @Override
    public final int describeContents() {
        return 0;
    }

    public ParcelableContainer() {
        cacheItems = new SparseArray<>();
        counts = new SparseArray<>();
        counts.put(1, Integer.valueOf(0));
        counts.put(2, Integer.valueOf(0));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // anchorState must be non-null before writing.
        anchorState.writeToParcel(dest, flags);
        dest.writeSparseArray(cacheItems);
        dest.writeSparseArray(counts);
        dest.writeInt(this.flags);
    }

    // Creates an instance without the default entries; used when reading from a parcel.
    public ParcelableContainer(int i) {
    }
}
