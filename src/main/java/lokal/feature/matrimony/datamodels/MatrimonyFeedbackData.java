/*
 * Carries one page of feedback reasons from the server (a count, next and previous links, and the
 * results list), filled by Gson from the @Expose fields and passed between Android components as a
 * Parcelable. Only count and results go through the parcel: writeToParcel writes them and the
 * Parcel constructor reads them back in the same order. next and previous are never set by that
 * constructor, so they are null on an unparcelled copy.
 */
package lokal.feature.matrimony.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.CommunityFeedbackReason;

/**
 * Data model that holds a paginated list of matrimony feedback reasons.
 */
public class MatrimonyFeedbackData implements Parcelable {
    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("next")
    private Object next;

    @Expose
    @SerializedName("previous")
    private Object previous;

    @Expose
    @SerializedName("results")
    private List<CommunityFeedbackReason> results = new ArrayList<>();

    /**
     * Reads count and then results in the order writeToParcel writes them. If either order changes
     * without the other, every later value is read from the wrong place.
     */
    public MatrimonyFeedbackData(Parcel in) {
        count = in.readInt();
        results = in.createTypedArrayList(CommunityFeedbackReason.CREATOR);
    }

    public static final Creator<MatrimonyFeedbackData> CREATOR = new Creator<MatrimonyFeedbackData>() {
        @Override
        public MatrimonyFeedbackData createFromParcel(Parcel in) {
            return new MatrimonyFeedbackData(in);
        }

        @Override
        public MatrimonyFeedbackData[] newArray(int size) {
            return new MatrimonyFeedbackData[size];
        }
    };

    public List<CommunityFeedbackReason> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "FeedbackData{" +
                "count=" + count +
                ", next=" + next +
                ", previous=" + previous +
                ", options=" + results +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.results);
    }
}
