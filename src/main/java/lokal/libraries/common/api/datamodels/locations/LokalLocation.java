/*
 * Represents one selectable location with an id, local title, English title, image url, type code
 * and state id, filled by Gson and passed between Android components as a Parcelable. Every field
 * goes through writeValue and readValue, so a null in any boxed field survives a parcel round
 * trip. The Parcel constructor reads the six values in the order writeToParcel writes them, so a
 * new field must go at the same position in both. equals, hashCode and toString cover all six
 * fields, englishTitle included.
 */
package lokal.libraries.common.api.datamodels.locations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.MediaConstants;
import jg.ToStringHelper;

public class LokalLocation implements Parcelable
{

    @SerializedName("id")
    @Expose
    private Integer id = -1;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("english_title")
    public String englishTitle;
    /**
     * The JSON key is image_url, while the field and its accessors use image.
     */
    @SerializedName("image_url")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("state_id")
    @Expose
    private Integer stateId;


    private final static long serialVersionUID = -328158558643658817L;
    public final static Parcelable.Creator<LokalLocation> CREATOR = new Parcelable.Creator<LokalLocation>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public LokalLocation createFromParcel(Parcel in)
        {
            return new LokalLocation(in);
        }

        public LokalLocation[] newArray(int size) {
            return (new LokalLocation[size]);
        }

    }
            ;

    public LokalLocation()
    {
    }

    public LokalLocation(Parcel in)
    {
        // The parcelled id replaces the -1 default, so an id written as null comes back null.
        // readValue returns whatever type was stored at that position, so these casts throw
        // ClassCastException if the read order drifts from the write order.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.englishTitle = (String) in.readValue((String.class.getClassLoader()));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.stateId = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Integer getStateId()
    {
        return stateId;
    }

    public void setStateId(Integer stateId)
    {
        this.stateId = stateId;
    }

    @Override
    public String toString()
    {
        ToStringHelper toStringBuilder = new ToStringHelper(this);
        toStringBuilder.addObject(this.id, "id");
        toStringBuilder.addObject(this.title, "title");
        toStringBuilder.addObject(this.englishTitle,"englishTitle");
        toStringBuilder.addObject(this.image, "image");
        toStringBuilder.addObject(this.type, "type");
        toStringBuilder.addObject(this.stateId, "stateId");
        return toStringBuilder.toString();
    }

    @Override
    public int hashCode()
    {
        MediaConstants hashCodeBuilder = new MediaConstants();
        hashCodeBuilder.appendObject(this.id);
        hashCodeBuilder.appendObject(this.title);
        hashCodeBuilder.appendObject(this.englishTitle);
        hashCodeBuilder.appendObject(this.image);
        hashCodeBuilder.appendObject(this.type);
        hashCodeBuilder.appendObject(this.stateId);
        return hashCodeBuilder.total;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof LokalLocation) == false)
        {
            return false;
        }
        LokalLocation rhs = ((LokalLocation) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.appendObject(this.id, rhs.id);
        equalsBuilder.appendObject(this.title, rhs.title);
        equalsBuilder.appendObject(this.englishTitle,rhs.englishTitle);
        equalsBuilder.appendObject(this.image, rhs.image);
        equalsBuilder.appendObject(this.type, rhs.type);
        equalsBuilder.appendObject(this.stateId, rhs.stateId);
        return equalsBuilder.isEquals;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.id);
        dest.writeValue(this.title);
        dest.writeValue(this.englishTitle);
        dest.writeValue(this.image);
        dest.writeValue(this.type);
        dest.writeValue(this.stateId);
    }

}
