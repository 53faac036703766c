/*
 * Holds one submission attachment as parsed from JSON by Gson, where each field's @SerializedName
 * gives its JSON key, and passes it between Android components as a Parcelable. The constructors
 * fill different subsets of fields and leave the rest null, 0 or false. The parcel writer and the
 * Parcel constructor must visit all eleven fields in the same order. equals, hashCode and toString
 * use the same eight fields, so the media extension, signed URL details and retry flag never make
 * two attachments unequal, and isUploaded is true whenever the file value is non-empty.
 */
package lokal.libraries.common.api.datamodels.submission;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.HashCodeBuilder;
import jg.ToStringHelper;

public class Attachment implements Parcelable
{
	/**
	 * Rebuilds attachments through the Parcel constructor below; newArray only allocates an array
	 * of the given length, filled with nulls.
	 */
	public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
		@Override
		public Attachment createFromParcel(Parcel in) {
			return new Attachment(in);
		}
		
		@Override
		public Attachment[] newArray(int size) {
			return new Attachment[size];
		}
	};
	
	@SerializedName("id")	             @Expose	private int	id;
	@SerializedName("file")              @Expose	private String file;
	@SerializedName("content_uri")       @Expose	private String contentUri;
	/**
	 * Has no getter or setter here, so it is set only by Gson or the Parcel constructor, yet it
	 * still counts in equals, hashCode and toString.
	 */
	@SerializedName("type")              @Expose	private String fileType;
	@SerializedName("stream_url")        @Expose	private String streamUrl;
	@SerializedName("duration_string")   @Expose	private String durationString;
	@SerializedName("size_string")       @Expose	private String sizeString;
	@SerializedName("thumb_url")         @Expose	private String thumbUrl;
	@SerializedName("file_extension")    @Expose	private String mediaExtension;
	/**
	 * writeToParcel hands this nested object to writeValue, so its class must be one Parcel can
	 * write, such as a Parcelable or Serializable.
	 */
	@SerializedName("signed_url")        @Expose	private SignedUrlDetails signedUrlDetails;
	/**
	 * Like fileType, this is set only through Gson or a parcel, and it is left out of equality and
	 * hashing.
	 */
	@SerializedName("retry_upload")      @Expose	private boolean retryToUpload;

	/**
	 * Sets only the id, file and content URI.
	 *
	 * @param id         identifier of this attachment
	 * @param file       uploaded file of this attachment
	 * @param contentUri content URI of this attachment
	 */
	public Attachment(int id, String file, String contentUri)
	{
		this.id = id;
		this.file = file;
		this.contentUri = contentUri;
	}

	/**
	 * Sets only the id, file, content URI and media extension.
	 *
	 * @param id             identifier of this attachment
	 * @param file           uploaded file of this attachment
	 * @param contentUri     content URI of this attachment
	 * @param mediaExtension file extension of the media
	 */
	public Attachment(int id, String file, String contentUri, String mediaExtension)
	{
		this.id = id;
		this.file = file;
		this.contentUri = contentUri;
		this.mediaExtension = mediaExtension;
	}

	/**
	 * Sets everything except the file type, media extension, signed URL details and retry flag.
	 *
	 * @param id             identifier of this attachment
	 * @param file           uploaded file of this attachment
	 * @param contentUri     content URI of this attachment
	 * @param streamUrl      streaming URL of this attachment
	 * @param durationString duration of the media as text
	 * @param sizeString     size of the file as text
	 * @param thumbUrl       thumbnail URL of this attachment
	 */
	public Attachment(int id, String file, String contentUri, String streamUrl, String durationString, String sizeString, String thumbUrl)
	{
		this.id = id;
		this.file = file;
		this.contentUri = contentUri;
		this.streamUrl = streamUrl;
		this.durationString = durationString;
		this.sizeString = sizeString;
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Gives Gson a no-arg constructor to create the instance before it fills fields from JSON;
	 * until then every field is null, 0 or false.
	 */
	public Attachment(){}

	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dst, int flags) {
		// The order must match the Parcel constructor field for field; fileType sits between
		// sizeString and thumbUrl in both. writeValue tags each entry with its type, so the int
		// and boolean go in boxed and null strings survive the round trip.
		dst.writeValue(id);
		dst.writeValue(file);
		dst.writeValue(contentUri);
		dst.writeValue(streamUrl);
		dst.writeValue(durationString);
		dst.writeValue(sizeString);
		dst.writeValue(fileType);
		dst.writeValue(thumbUrl);
		dst.writeValue(mediaExtension);
		dst.writeValue(signedUrlDetails);
		dst.writeValue(retryToUpload);
	}

	public Attachment(Parcel src) {
		// The casts unbox the Integer and Boolean that writeValue stored; they cannot meet null
		// because both fields are primitives on the writing side.
		id = (Integer)src.readValue(int.class.getClassLoader());
		file = (String)src.readValue(String.class.getClassLoader());
		contentUri = (String)src.readValue(String.class.getClassLoader());
		streamUrl = (String)src.readValue(String.class.getClassLoader());
		durationString = (String)src.readValue(String.class.getClassLoader());
		sizeString = (String)src.readValue(String.class.getClassLoader());
		fileType = (String)src.readValue(String.class.getClassLoader());
		thumbUrl = (String)src.readValue(String.class.getClassLoader());
		mediaExtension = (String)src.readValue(String.class.getClassLoader());
		signedUrlDetails = (SignedUrlDetails)src.readValue(SignedUrlDetails.class.getClassLoader());
		retryToUpload = (Boolean)src.readValue(boolean.class.getClassLoader());
	}

	private static final long serialVersionUID = 6100081033848549757L;

	@Override
	public int hashCode()
	{
		// Hashes exactly the fields that equals compares, so equal attachments get equal hashes;
		// changing one list without the other breaks HashMap and HashSet lookups.
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(id);
		builder.appendObject(contentUri);
		builder.appendObject(file);
		builder.appendObject(streamUrl);
		builder.appendObject(durationString);
		builder.appendObject(sizeString);
		builder.appendObject(fileType);
		builder.appendObject(thumbUrl);

		return builder.hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		// instanceof is false for null, so a null argument also returns false here, while
		// subclasses pass.
		if (obj instanceof Attachment == false)
		{
			return false;
		}

		Attachment rhs = (Attachment) obj;

		EqualsBuilder builder = new EqualsBuilder();
		// For example, two attachments with id 5 and the same file and URLs but different
		// signedUrlDetails or retryToUpload compare equal.
		builder.append(id, rhs.id);
		builder.append(contentUri, rhs.contentUri);
		builder.append(file, rhs.file);
		builder.append(streamUrl, rhs.streamUrl);
		builder.append(durationString, rhs.durationString);
		builder.append(sizeString, rhs.sizeString);
		builder.append(fileType, rhs.fileType);
		builder.append(thumbUrl, rhs.thumbUrl);

		return builder.isEquals;
	}

	@Override
	public String toString()
	{
		// Prints fileType under the label "type", its JSON key; mediaExtension, signedUrlDetails
		// and retryToUpload are left out.
		ToStringHelper helper = new ToStringHelper(this);
		helper.add(id, "id");
		helper.addObject(fileType, "type");
		helper.addObject(file, "file");
		helper.addObject(contentUri, "contentUri");
		helper.addObject(streamUrl, "streamUrl");
		helper.addObject(durationString, "durationString");
		helper.addObject(sizeString, "sizeString");
		helper.addObject(thumbUrl, "thumbUrl");

		return helper.toString();
	}

	public boolean isUploaded()
	{
		// A null or empty file gives false. An attachment built with only an id and a content URI,
		// with file null, reports not uploaded until setFile stores a non-empty value.
		return TextUtils.isEmpty(getFile()) == false;
	}

	public SignedUrlDetails getSignedUrlDetails() {
		return signedUrlDetails;
	}

	public void setSignedUrlDetails(SignedUrlDetails signedUrlDetails) {
		this.signedUrlDetails = signedUrlDetails;
	}

	public String getMediaExtension() {
		return mediaExtension;
	}

	public void setMediaExtension(String mediaExtension) {
		this.mediaExtension = mediaExtension;
	}

	public String getContentUri() {
		return contentUri;
	}

	public void setContentUri(String contentUri) {
		this.contentUri = contentUri;
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getDurationString() {
		return durationString;
	}

	public void setDurationString(String durationString) {
		this.durationString = durationString;
	}

	public String getSizeString() {
		return sizeString;
	}

	public void setSizeString(String sizeString) {
		this.sizeString = sizeString;
	}
}
