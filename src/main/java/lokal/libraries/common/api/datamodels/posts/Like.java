/*
 * Holds a post's like data, parsed by Gson from post_id, likes, dislikes and is_liked, plus a
 * numLikes count that has neither Expose nor SerializedName and can be set through setNumLikes.
 * Each value is parcelled with writeValue and read back with readValue in the same order. equals,
 * hashCode and toString all cover the same five fields.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.HashCodeBuilder;
import jg.ToStringHelper;

/**
 * POJO class
 */
public class Like implements Parcelable {

  private static final long serialVersionUID = -5509248353354211365L;
  public static final Creator<Like> CREATOR = new Creator<Like>() {
    @Override
    public Like createFromParcel(Parcel in) {
      return new Like(in);
    }

    @Override
    public Like[] newArray(int size) {
      return new Like[size];
    }
  };
  @Expose
  @SerializedName("post_id")
  private int postId = 0;
  @Expose
  @SerializedName("likes")
  private int likes;
  @Expose
  @SerializedName("dislikes")
  private int dislikes;
  @Expose
  @SerializedName("is_liked")
  private int isLiked;
  private long numLikes;
  public Like() {
  }

  public Like(int postId, int likes, int dislikes, int isLiked) {
    super();
    this.postId = postId;
    this.likes = likes;
    this.dislikes = dislikes;
    this.isLiked = isLiked;
  }

  /**
   * Each value was written boxed by writeValue, so readValue returns an Integer or Long that is
   * cast and unboxed. The order must match writeToParcel: postId, likes, dislikes, isLiked,
   * numLikes. int.class.getClassLoader() is null, which leaves readValue on its default loader;
   * that is enough for these boxed types.
   */
  public Like(Parcel in) {
    postId = (Integer) in.readValue((int.class.getClassLoader()));
    likes = (Integer) in.readValue((int.class.getClassLoader()));
    dislikes = (Integer) in.readValue((int.class.getClassLoader()));
    isLiked = (Integer) in.readValue((int.class.getClassLoader()));
    numLikes= (Long) in.readValue(long.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {

    if (other == this) {
      return true;
    }
    if (!(other instanceof Like)) {
      return false;
    }
    Like rhs = ((Like) other);
    EqualsBuilder equalsBuilder = new EqualsBuilder();
    equalsBuilder.append(this.likes, rhs.likes);
    equalsBuilder.append(this.isLiked, rhs.isLiked);
    equalsBuilder.append(this.dislikes, rhs.dislikes);
    equalsBuilder.append(this.postId, rhs.postId);
    // numLikes is compared by hand after the four builder checks, and only while they all still
    // match. A mismatch found earlier is therefore never overwritten by an equal numLikes.
    if (equalsBuilder.isEquals) {
      equalsBuilder.isEquals = numLikes == rhs.numLikes;
    }
    return equalsBuilder.isEquals;
  }

  public int getDislikes() {
    return dislikes;
  }

  public int getIsLiked() {
    return isLiked;
  }

  public int getLikes() {
    return likes;
  }

  public long getNumLikes() {
    return numLikes;
  }

  public int getPostId() {
    return postId;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal Likes give the same hash.
    HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
    hashCodeBuilder.append(likes);
    hashCodeBuilder.append(isLiked);
    hashCodeBuilder.append(dislikes);
    hashCodeBuilder.append(postId);
    hashCodeBuilder.append(numLikes);
    return hashCodeBuilder.hash;
  }

  public void setDislikes(int dislikes) {
    this.dislikes = dislikes;
  }

  public void setIsLiked(int isLiked) {
    this.isLiked = isLiked;
  }

  public void setLikes(int likes) {
    this.likes = likes;
  }

  public void setNumLikes(long numLikes) {
    this.numLikes = numLikes;
  }

  public void setPostId(int postId) {
    this.postId = postId;
  }

  @Override
  public String toString() {
    ToStringHelper toStringHelper = new ToStringHelper(this);
    toStringHelper.append(postId,"postId");
    toStringHelper.append(likes,"likes");
    toStringHelper.append(dislikes,"dislikes");
    toStringHelper.append(isLiked,"isLiked");
    toStringHelper.append(numLikes,"numLikes");
    return toStringHelper.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Boxes each primitive: Integer for the four ints and Long for numLikes, which are the types
    // the Parcel constructor casts back to.
    dest.writeValue(postId);
    dest.writeValue(likes);
    dest.writeValue(dislikes);
    dest.writeValue(isLiked);
    dest.writeValue(numLikes);
  }
}
