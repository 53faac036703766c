/*
 * Describes one featured item in a FeaturedData page: its id and kind codes, title, image, uri,
 * button text and an embedded Category taken from the custom_obj key. Gson fills the fields
 * through their serialized names, and the Parcelable methods move the item between Android
 * components. writeToParcel writes id, type, whichKind, title, image, uri, linkType, buttonText
 * and then the category in that fixed order. The Parcel constructor must read them back in exactly
 * that order, since a Parcel carries no field names. Equality and hashing compare all nine fields.
 */
package lokal.libraries.common.api.datamodels.featured;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.MediaConstants;
import jg.ToStringHelper;

import lokal.libraries.common.api.datamodels.categories.Category;

public class FeaturedPost implements Parcelable
{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("which_kind")
    @Expose
    private int whichKind;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("link_type")
    @Expose
    private int linkType;
    @SerializedName("button_text")
    @Expose
    private String buttonText;
    /**
     * The custom_obj JSON value is parsed as a Category, so its contents must fit Category's own
     * field mapping.
     */
    @SerializedName("custom_obj")
    @Expose
    private Category category;
    private final static long serialVersionUID = 2057143847742715877L;
    public final static Parcelable.Creator<FeaturedPost> CREATOR = new Parcelable.Creator<FeaturedPost>()
    {


        @SuppressWarnings({
                "unchecked"
        })
        public FeaturedPost createFromParcel(Parcel in)
        {
            return new FeaturedPost(in);
        }

        public FeaturedPost[] newArray(int size)
        {
            return(new FeaturedPost[size]);
        }

    }
            ;

    public FeaturedPost()
    {
    }

    /**
     * Reads each field with the typed call that matches its write, readInt for ints and readString
     * for strings. Reading in any other order could shift values into the wrong fields.
     */
    public FeaturedPost(Parcel in)
    {
        this.id = ((int) in.readInt());
        this.type = ((int) in.readInt());
        this.whichKind = ((int) in.readInt());
        this.title = ((String) in.readString());
        this.image = ((String) in.readString());
        this.uri = ((String) in.readString());
        this.linkType = ((int) in.readInt());
        this.buttonText = ((String) in.readString());
        // The category is rebuilt through Category's CREATOR, located with Category's class
        // loader. A null category written by writeParcelable comes back as null.
        this.category = ((Category) in.readParcelable(Category.class.getClassLoader()));
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getWhichKind()
    {
        return whichKind;
    }

    public void setWhichKind(int whichKind)
    {
        this.whichKind = whichKind;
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

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public int getLinktype()
    {
        return linkType;
    }

    public void setLinktype(int linktype)
    {
        this.linkType = linktype;
    }

    public String getButtonText()
    {
        return buttonText;
    }

    public void setButtonText(String buttonText)
    {
        this.buttonText = buttonText;
    }

    public Category getCategory()
    {
        return category;
    }

    public void setCategory(Category category)
    {
        this.category = category;
    }


    @Override
    public String toString()
    {
        ToStringHelper toStringBuilder = new ToStringHelper(this);
        toStringBuilder.addInt(this.id, "id");
        toStringBuilder.addInt(this.type, "type");
        toStringBuilder.addInt(this.whichKind, "whichKind");
        toStringBuilder.addObject(this.title, "title");
        toStringBuilder.addObject(this.image, "image");
        toStringBuilder.addObject(this.uri, "uri");
        // These two labels use the JSON key spelling rather than the field names, and buttonText
        // is listed before linkType, unlike the parcel order.
        toStringBuilder.addObject(this.buttonText, "button_text");
        toStringBuilder.addInt(this.linkType, "link_type");
        toStringBuilder.addObject(this.category, "category");
        return toStringBuilder.toString();
    }

    @Override
    public int hashCode()
    {
        // Appends the same nine fields that equals compares, so posts that equals treats as the
        // same build their hash from the same values. The append order changes the resulting
        // total, so it must stay fixed.
        MediaConstants hashCodeBuilder = new MediaConstants();
        hashCodeBuilder.appendInt(this.id);
        hashCodeBuilder.appendObject(this.title);
        hashCodeBuilder.appendObject(this.image);
        hashCodeBuilder.appendInt(this.type);
        hashCodeBuilder.appendObject(this.uri);
        hashCodeBuilder.appendInt(this.whichKind);
        hashCodeBuilder.appendObject(this.buttonText);
        hashCodeBuilder.appendInt(this.linkType);
        hashCodeBuilder.appendObject(this.category);
        return hashCodeBuilder.total;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if ((other instanceof FeaturedPost) == false)
        {
            return false;
        }
        // Each of the nine fields is compared in turn, including the nested category. The result
        // is EqualsBuilder's isEquals flag after the last comparison.
        FeaturedPost rhs = ((FeaturedPost) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.appendInt(this.id, rhs.id);
        equalsBuilder.appendObject(this.title, rhs.title);
        equalsBuilder.appendObject(this.image, rhs.image);
        equalsBuilder.appendInt(this.type, rhs.type);
        equalsBuilder.appendObject(this.uri, rhs.uri);
        equalsBuilder.appendInt(this.whichKind, rhs.whichKind);
        equalsBuilder.appendObject(this.buttonText, rhs.buttonText);
        equalsBuilder.appendInt(this.linkType, rhs.linkType);
        equalsBuilder.appendObject(this.category, rhs.category);
        return equalsBuilder.isEquals;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.whichKind);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.uri);
        dest.writeInt(this.linkType);
        dest.writeString(this.buttonText);
        // flags is passed on so the category's own writeToParcel receives the same write flags as
        // this call.
        dest.writeParcelable(this.category, flags);
    }

}
