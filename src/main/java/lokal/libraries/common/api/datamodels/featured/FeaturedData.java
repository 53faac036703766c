/*
 * Holds one page of featured posts parsed by Gson, where the serialized names map count, next,
 * previous and results onto the fields, and lets that page travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order: count,
 * next, previous, then the post list. That order matters because a Parcel is read back strictly in
 * sequence and carries no field names. Through AdListable the class also takes part in ad lists,
 * answering those getters with fixed values rather than with any field. Equality and hashing both
 * cover all four fields.
 */
package lokal.libraries.common.api.datamodels.featured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jg.EqualsBuilder;
import jg.MediaConstants;
import jg.ToStringHelper;

import lokal.libraries.common.api.datamodels.interfaces.AdListable;

public class FeaturedData implements Parcelable, AdListable
{

    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("next")
    @Expose
    private Object next;
    @SerializedName("previous")
    @Expose
    private Object previous;
    @SerializedName("results")
    @Expose
    private List<FeaturedPost> featuredPosts = new ArrayList();
    private final static long serialVersionUID = 3954931460164518319L;
    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel hands the
     * parcel to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public final static Parcelable.Creator<FeaturedData> CREATOR = new Parcelable.Creator<FeaturedData>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public FeaturedData createFromParcel(Parcel in)
        {
            return new FeaturedData(in);
        }

        public FeaturedData[] newArray(int size)
        {
            return(new FeaturedData[size]);
        }

    }
            ;

    public FeaturedData()
    {
    }

    public FeaturedData(int count, Object next, Object previous, List<FeaturedPost> featuredPosts)
    {
        super();
        this.count = count;
        this.next = next;
        this.previous = previous;
        this.featuredPosts = featuredPosts;
    }

    public FeaturedData(Parcel in)
    {
        // count was written with writeValue as a boxed Integer, so it is read back with readValue
        // and unboxed by the cast.
        this.count = ((int) in.readValue(int.class.getClassLoader()));
        this.next = in.readValue((Object.class.getClassLoader()));
        this.previous = in.readValue((Object.class.getClassLoader()));
        // readList appends to the list already created by the field initializer. Each post is
        // rebuilt through FeaturedPost's own CREATOR, found via the given class loader.
        in.readList(this.featuredPosts, (FeaturedPost.class.getClassLoader()));
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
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

    public List<FeaturedPost> getFeaturedPosts()
    {
        return featuredPosts;
    }

    public void setFeaturedPosts(List<FeaturedPost> featuredPosts)
    {
        this.featuredPosts = featuredPosts;
    }

    @Override
    public String toString()
    {
        ToStringHelper toStringBuilder = new ToStringHelper(this);
        toStringBuilder.addInt(this.count, "count");
        toStringBuilder.addObject(this.next, "next");
        toStringBuilder.addObject(this.previous, "previous");
        toStringBuilder.addObject(this.featuredPosts, "featuredPosts");
        return toStringBuilder.toString();
    }

    @Override
    public int hashCode()
    {
        MediaConstants hashCodeBuilder = new MediaConstants();
        hashCodeBuilder.appendObject(this.featuredPosts);
        hashCodeBuilder.appendObject(this.previous);
        hashCodeBuilder.appendInt(this.count);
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
        if ((other instanceof FeaturedData) == false)
        {
            return false;
        }
        FeaturedData rhs = ((FeaturedData) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.appendObject(this.featuredPosts, rhs.featuredPosts);
        equalsBuilder.appendObject(this.previous, rhs.previous);
        equalsBuilder.appendInt(this.count, rhs.count);
        equalsBuilder.appendObject(this.next, rhs.next);
        return equalsBuilder.isEquals;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.count);
        dest.writeValue(this.next);
        dest.writeValue(this.previous);
        dest.writeList(this.featuredPosts);
    }

    @Override
    public int getType()
    {
        // Fixed type code for AdListable: every FeaturedData reports the same value, whatever
        // posts it holds.
        return 6;
    }

    @Override
    public int getId()
    {
        return 0;
    }

    @Override
    public String getTitle()
    {
        // The title is null here while the two dates below are empty strings, so callers reading
        // these through AdListable must handle both forms.
        return null;
    }

    @Override
    public String getCreatedOn()
    {
        return "";
    }

    @Override
    public String getUpdatedOn()
    {
        return "";
    }

    @Override
    public int getObjectType()
    {
        // Also fixed: the object type does not depend on any field.
        return 1;
    }
}
