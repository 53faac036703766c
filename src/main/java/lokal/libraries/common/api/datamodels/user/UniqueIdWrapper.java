/*
 * Pairs a type label with a unique id string and passes the pair between Android components as a
 * Parcelable. Both fields are plain strings with no Gson annotations and may be null. equals,
 * hashCode and toString all use exactly these two fields, so two wrappers with the same type and
 * id act as the same key in hashed collections.
 */
package lokal.libraries.common.api.datamodels.user;

import android.os.Parcel;
import android.os.Parcelable;

import jg.EqualsBuilder;
import jg.HashCodeBuilder;
import jg.ToStringHelper;

public class UniqueIdWrapper implements Parcelable
{
	private String type;
	private String uniqueId;

	public UniqueIdWrapper(String type, String uniqueId)
	{
		this.type = type;
		this.uniqueId = uniqueId;
	}

	public UniqueIdWrapper() {}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dst, int flags) {
		// The order must match the Parcel constructor, type first and then uniqueId; writeValue
		// records nulls, so either field can round-trip as null.
		dst.writeValue(type);
		dst.writeValue(uniqueId);
	}

	public static final Creator<UniqueIdWrapper> CREATOR = new Creator<UniqueIdWrapper>() {
		@Override
		public UniqueIdWrapper createFromParcel(Parcel in) {
			return new UniqueIdWrapper(in);
		}

		@Override
		public UniqueIdWrapper[] newArray(int size) {
			return new UniqueIdWrapper[size];
		}
	};

	public UniqueIdWrapper(Parcel src) {
		type = (String)src.readValue(String.class.getClassLoader());
		uniqueId = (String)src.readValue(String.class.getClassLoader());
	}

	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal wrappers always hash alike.
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.appendObject(type);
		builder.appendObject(uniqueId);

		return builder.hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (obj instanceof UniqueIdWrapper == false)
		{
			return false;
		}

		UniqueIdWrapper rhs = (UniqueIdWrapper) obj;

		EqualsBuilder builder = new EqualsBuilder();
		builder.append(type, rhs.type);
		builder.append(uniqueId, rhs.uniqueId);

		return builder.isEquals;
	}

	@Override
	public String toString()
	{
		ToStringHelper helper = new ToStringHelper(this);
		helper.addObject(type, "type");
		helper.addObject(uniqueId, "uniqueId");

		return helper.toString();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
