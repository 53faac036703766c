/*
 * Carries one filter choice between Android components as a Parcelable. Each carries a type code
 * plus one of three things, depending on which constructor builds it: a chosen option (id and
 * title), a count of chosen items, or an on/off flag. Parcel values are read back by position
 * only, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package lokal.libraries.common.api.datamodels.matrimony;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterPayload implements Parcelable {

    public static final Creator<FilterPayload> CREATOR = new Creator<FilterPayload>() {
        @Override
        public FilterPayload createFromParcel(Parcel in) {
            return new FilterPayload(in);
        }

        @Override
        public FilterPayload[] newArray(int size) {
            return new FilterPayload[size];
        }
    };
    /**
     * Package-private, like selected and selectedItemsCount, so classes in this package can read
     * and write these fields directly without the setters.
     */
    int type;
    boolean selected;
    private int selectedOptionId;
    private String selectedOptionTitle;
    int selectedItemsCount;

    public FilterPayload() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: option id, item count, title, type, then
     * selected as one byte. Reordering either side shifts every later value.
     */
    public FilterPayload(Parcel in) {
        selectedOptionId = in.readInt();
        selectedItemsCount = in.readInt();
        selectedOptionTitle = in.readString();
        type = in.readInt();
        selected = in.readByte() != 0;
    }

    /**
     * Leaves selectedItemsCount at 0 and selected at false. The other two type-taking constructors
     * likewise fill only their own fields and leave the rest at Java defaults.
     */
    public FilterPayload(int type, int selectedOptionId, String selectedOptionTitle) {
        this.selectedOptionId = selectedOptionId;
        this.selectedOptionTitle = selectedOptionTitle;
        this.type = type;
    }

    public FilterPayload(int type, int selectedItemsCount) {
        this.type = type;
        this.selectedItemsCount = selectedItemsCount;
    }

    public FilterPayload(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public int getSelectedItemsCount() {
        return selectedItemsCount;
    }

    public int getSelectedOptionId() {
        return selectedOptionId;
    }

    public String getSelectedOptionTitle() {
        return selectedOptionTitle;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedItemsCount(int selectedItemsCount) {
        this.selectedItemsCount = selectedItemsCount;
    }

    public void setSelectedOptionId(int selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public void setSelectedOptionTitle(String selectedOptionTitle) {
        this.selectedOptionTitle = selectedOptionTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MatrimonyFilterPayload{" +
                "selectedOptionId=" + selectedOptionId +
                ", selectedOptionTitle='" + selectedOptionTitle + '\'' +
                ", type=" + type +
                ", selected=" + selected +
                ", selectedItemsCount=" + selectedItemsCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedOptionId);
        dest.writeInt(selectedItemsCount);
        dest.writeString(selectedOptionTitle);
        dest.writeInt(type);
        // The boolean goes as a byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
