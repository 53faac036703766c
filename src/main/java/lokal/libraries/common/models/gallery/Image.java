/*
 * Describes one gallery item, an image or a video, with its URI, thumbnail URI and folder, and
 * passes it between Android components as a Parcelable. Fields are public and set directly.
 * writeToParcel and CREATOR must keep the same field order.
 */
package lokal.libraries.common.models.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
	public String imageUri, thumbUri, folderPath, selectedFolderName;
	public boolean video;

	/**
	 * thumbUri starts as an empty string rather than null, while the other strings stay null and
	 * video stays false.
	 */
	public Image() {
		thumbUri = "";
	}

	public Image(String imageUri, String thumbUri, String selectedFolderName, String folderPath) {
		this.imageUri = imageUri;
		this.thumbUri = thumbUri;
		this.selectedFolderName = selectedFolderName;
		this.folderPath = folderPath;
	}

	/**
	 * folderPath stays null and video stays false.
	 */
	public Image(String imageUri, String thumbUri) {
		this.imageUri = imageUri;
		this.thumbUri = thumbUri;
		selectedFolderName = null;
	}

	// Leaves every field unset; the parcel reader fills them in
	public Image(int i) {}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final String toString() {
		// folderPath is not printed.
		return "Image{" +
				"imageUri='" + imageUri + '\'' +
				", thumbUri='" + thumbUri + '\'' +
				", video=" + video +
				", selectedFolderName=" + selectedFolderName +
				'}';
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The order must match createFromParcel: imageUri, thumbUri, selectedFolderName,
		// folderPath, then video as a single byte.
		dest.writeString(imageUri);
		dest.writeString(thumbUri);
		dest.writeString(selectedFolderName);
		dest.writeString(folderPath);
		dest.writeByte((byte) (video ? 1 : 0));
	}

	public static final Creator<Image> CREATOR = new Creator() {
		@Override
		public final Object createFromParcel(Parcel parcel) {
			Image image = new Image(0);
			image.thumbUri = "";
			image.imageUri = parcel.readString();
			image.thumbUri = parcel.readString();
			image.selectedFolderName = parcel.readString();
			image.folderPath = parcel.readString();
			// Any non-zero byte reads back as true; the writer only ever writes 1 or 0.
			image.video = parcel.readByte() != (byte) 0;
			return image;
		}

		@Override
		public final Object[] newArray(int i) {
			return new Image[i];
		}
	};
}
