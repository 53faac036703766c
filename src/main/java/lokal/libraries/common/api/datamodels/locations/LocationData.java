/*
 * Holds one page of locations together with the list of available languages, mapped by Gson from
 * count, next, previous, results and languages. Being Parcelable, the page can be passed between
 * Android components. writeToParcel and the Parcel constructor agree on the order count, next,
 * previous, locations, languages. Here count is a boxed Integer, so it stays null when the JSON
 * leaves it out.
 */
package lokal.libraries.common.api.datamodels.locations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jg.EqualsBuilder;
import jg.MediaConstants;
import jg.ToStringHelper;

public class LocationData implements Parcelable
{

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("next")
    @Expose
    private Object next;
    @SerializedName("previous")
    @Expose
    private Object previous;
    /**
     * Both lists start empty so that a missing key in the JSON still gives a non-null list, and so
     * the Parcel constructor has targets for readList.
     */
    @SerializedName("results")
    @Expose
    private List<LokalLocation> lokalLocations = new ArrayList<LokalLocation>();
    @SerializedName("languages")
    @Expose
    private List<LokalLanguage> lokalLanguages = new ArrayList<LokalLanguage>();
    private final static long serialVersionUID = -4185146447478853703L;
    public final static Parcelable.Creator<LocationData> CREATOR = new Parcelable.Creator<LocationData>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public LocationData createFromParcel(Parcel in)
        {
            return new LocationData(in);
        }

        public LocationData[] newArray(int size) {
            return (new LocationData[size]);
        }

    }
            ;

    public LocationData()
    {
    }

    public LocationData(Parcel in)
    {
        // writeValue also encodes null, so a null count survives the round trip. The cast to
        // Integer keeps it nullable instead of unboxing.
        this.count = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.next = in.readValue((Object.class.getClassLoader()));
        this.previous = in.readValue((Object.class.getClassLoader()));
        // Locations are read before languages, matching the write order. Each list is appended
        // into the list created by its field initializer.
        in.readList(this.lokalLocations, (LokalLocation.class.getClassLoader()));
        in.readList(this.lokalLanguages, (LokalLanguage.class.getClassLoader()));
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Object getNext()
    {
        return next;
    }

    public void setNext(Object next)
    {
        this.next = next;
    }

    public Object getPrevious()
    {
        return previous;
    }

    public void setPrevious(Object previous)
    {
        this.previous = previous;
    }

    public List<LokalLocation> getLokalLocations()
    {
        return lokalLocations;
    }

    public void setLokalLocations(List<LokalLocation> lokalLocations)
    {
        this.lokalLocations = lokalLocations;
    }

    public List<LokalLanguage> getLokalLanguages()
    {
        return lokalLanguages;
    }

    public void setLokalLanguages(List<LokalLanguage> lokalLanguages)
    {
        this.lokalLanguages = lokalLanguages;
    }

    @Override
    public String toString()
    {
        ToStringHelper toStringBuilder = new ToStringHelper(this);
        toStringBuilder.addObject(this.count, "count");
        toStringBuilder.addObject(this.next, "next");
        toStringBuilder.addObject(this.previous, "previous");
        toStringBuilder.addObject(this.lokalLocations, "lokalLocations");
        toStringBuilder.addObject(this.lokalLanguages, "lokalLanguages");
        return toStringBuilder.toString();
    }

    @Override
    public int hashCode()
    {
        // The hash leaves out lokalLanguages, which equals does compare. Equal pages still get
        // equal hashes, but pages differing only in their languages hash alike.
        MediaConstants hashCodeBuilder = new MediaConstants();
        hashCodeBuilder.appendObject(this.lokalLocations);
        hashCodeBuilder.appendObject(this.previous);
        hashCodeBuilder.appendObject(this.count);
        hashCodeBuilder.appendObject(this.next);
        return hashCodeBuilder.total;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof LocationData) == false)
        {
            return false;
        }
        LocationData rhs = ((LocationData) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.appendObject(this.lokalLocations, rhs.lokalLocations);
        equalsBuilder.appendObject(this.previous, rhs.previous);
        equalsBuilder.appendObject(this.count, rhs.count);
        equalsBuilder.appendObject(this.next, rhs.next);
        equalsBuilder.appendObject(this.lokalLanguages, rhs.lokalLanguages);
        return equalsBuilder.isEquals;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags each value with its type, which lets readValue rebuild count, next and
        // previous without knowing their classes. next and previous must hold a type
        // Parcel.writeValue supports, or the write throws.
        dest.writeValue(this.count);
        dest.writeValue(this.next);
        dest.writeValue(this.previous);
        dest.writeList(this.lokalLocations);
        dest.writeList(this.lokalLanguages);
    }

}
