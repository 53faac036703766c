/*
 * Holds a submission result parsed by Gson from is_user_submitted and message. It is parcelled
 * field by field with writeValue and readValue in the same order, and equals and hashCode cover
 * the same two fields.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.HashCodeBuilder;
import jg.ToStringHelper;

public class Submit implements Parcelable {

  private static final long serialVersionUID = -7982574707893649464L;
  public static final Creator<Submit> CREATOR = new Creator<Submit>() {
    @Override
    public Submit createFromParcel(Parcel in) {
      return new Submit(in);
    }

    @Override
    public Submit[] newArray(int size) {
      return new Submit[size];
    }
  };
  @Expose
  @SerializedName("is_user_submitted")
  private boolean isUserSubmitted;
  @Expose
  @SerializedName("message")
  private String message;
  public Submit() {
  }

  /**
   * Stores both values unchanged; message may be null.
   */
  public Submit(boolean isUserSubmitted, String message) {
    super();
    this.isUserSubmitted = isUserSubmitted;
    this.message = message;
  }

  /**
   * isUserSubmitted is never written as null because writeValue boxes the primitive, so the
   * Boolean cast and unboxing succeed. message comes back null if it was null when written, and
   * the String cast accepts that.
   */
  public Submit(Parcel in) {
    isUserSubmitted = (Boolean) in.readValue((boolean.class.getClassLoader()));
    message = (String) in.readValue((String.class.getClassLoader()));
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
    if (!(other instanceof Submit)) {
      return false;
    }
    Submit rhs = ((Submit) other);
    EqualsBuilder equalsBuilder = new EqualsBuilder();
    equalsBuilder.append(this.message, rhs.message);
    equalsBuilder.append(this.isUserSubmitted, rhs.isUserSubmitted);
    return equalsBuilder.isEquals;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
    // Covers exactly the two fields equals compares, so equal Submits hash alike.
    hashCodeBuilder.append(message);
    hashCodeBuilder.append(isUserSubmitted);
    return hashCodeBuilder.hash;
  }

  public boolean isIsUserSubmitted() {
    return isUserSubmitted;
  }

  public void setIsUserSubmitted(boolean isUserSubmitted) {
    this.isUserSubmitted = isUserSubmitted;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    ToStringHelper toStringHelper = new ToStringHelper(this);
    toStringHelper.append(isUserSubmitted,"isUserSubmitted");
    toStringHelper.append(message,"message");
    return toStringHelper.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor: the flag first, then the message.
    dest.writeValue(isUserSubmitted);
    dest.writeValue(message);
  }
}
