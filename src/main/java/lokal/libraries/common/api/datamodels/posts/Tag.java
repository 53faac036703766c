/*
 * Holds a tag as Gson parses it, with the JSON title mapped into name and a local_is_selected flag
 * kept beside the server fields, and carries it between components as a Parcelable. All seven
 * fields are parcelled with writeValue and read back in the same order. equals and hashCode cover
 * six fields and leave out postCount, so two tags that differ only in post count are equal and
 * hash alike.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.MediaConstants;
import jg.ToStringHelper;

public class Tag implements Parcelable {

  private static final long serialVersionUID = 7447622922687641969L;
  public static final Creator<Tag> CREATOR = new Creator<Tag>() {
    @Override
    public Tag createFromParcel(Parcel in) {
      return new Tag(in);
    }

    @Override
    public Tag[] newArray(int size) {
      return new Tag[size];
    }
  };
  @Expose
  @SerializedName("id")
  private int id;
  @Expose
  @SerializedName("title")
  private String name;
  @Expose
  @SerializedName("english_name")
  private String englishName;
  @Expose
  @SerializedName("type")
  private int type = -1;
  @Expose
  @SerializedName("thumb_url")
  private String thumbUrl;
  @Expose
  @SerializedName("local_is_selected")
  private boolean isSelected;
  @Expose
  @SerializedName("posts_count")
  private int postCount;

  public Tag() {
  }

  public Tag(int id, String name, String englishName, int type, String thumbUrl, boolean isSelected,int postCount) {
    super();
    this.id = id;
    this.name = name;
    this.englishName = englishName;
    this.type = type;
    this.thumbUrl = thumbUrl;
    this.isSelected = isSelected;
    this.postCount = postCount;
  }

    /**
     * Reads id, name, englishName, type, thumbUrl, isSelected, postCount, the exact order
     * writeToParcel writes. The boxed ints and the Boolean are never null because they were boxed
     * from primitives; the three strings may come back null.
     */
    public Tag(Parcel in) {
      id = (Integer) in.readValue((int.class.getClassLoader()));
      name = (String) in.readValue((String.class.getClassLoader()));
      englishName = (String) in.readValue((String.class.getClassLoader()));
      type = (Integer) in.readValue((int.class.getClassLoader()));
      thumbUrl = (String) in.readValue((String.class.getClassLoader()));
      isSelected = (Boolean) in.readValue((boolean.class.getClassLoader()));
      postCount = (Integer) in.readValue((int.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(id);
      dest.writeValue(name);
      dest.writeValue(englishName);
      dest.writeValue(type);
      dest.writeValue(thumbUrl);
      dest.writeValue(isSelected);
      dest.writeValue(postCount);
    }

  @Override
  public boolean equals(Object other) {

    if (other == this) {
      return true;
    }
    if (!(other instanceof Tag)) {
      return false;
    }
    Tag rhs = ((Tag) other);
    EqualsBuilder equalsBuilder = new EqualsBuilder();
    equalsBuilder.append(this.englishName, rhs.englishName);
    equalsBuilder.append(this.id, rhs.id);
    equalsBuilder.append(this.name, rhs.name);
    equalsBuilder.append(this.thumbUrl, rhs.thumbUrl);
    equalsBuilder.append(this.type, rhs.type);
    equalsBuilder.append(this.isSelected,rhs.isSelected);
    return equalsBuilder.isEquals;
  }

  public String getEnglishName() {
    return englishName;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getPostCount() {
    return postCount;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public int getType() {
    return type;
  }

  @Override
  public int hashCode() {
    // The MediaConstants object serves as a hash accumulator here: each append folds in one field,
    // and total is the result. It takes the same six fields, in the same order, that equals
    // checks.
    MediaConstants hashCodeBuilder = new MediaConstants();
    hashCodeBuilder.append(englishName);
    hashCodeBuilder.append(id);
    hashCodeBuilder.append(name);
    hashCodeBuilder.append(thumbUrl);
    hashCodeBuilder.append(type);
    hashCodeBuilder.append(isSelected);
    return hashCodeBuilder.total;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setEnglishName(String englishName) {
    this.englishName = englishName;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPostCount(int postCount) {
    this.postCount = postCount;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    ToStringHelper toStringHelper = new ToStringHelper(this);
    toStringHelper.append(id,"id");
    // Labels name as title, its JSON key, and leaves postCount out of the text.
    toStringHelper.append(name,"title");
    toStringHelper.append(englishName,"englishName");
    toStringHelper.append(type,"type");
    toStringHelper.append(thumbUrl,"thumbUrl");
    toStringHelper.append(isSelected,"isSelected");
    return toStringHelper.toString();
  }
}
