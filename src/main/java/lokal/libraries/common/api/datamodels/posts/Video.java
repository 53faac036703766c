/*
 * Holds a post's video details as Gson parses them: a stream URL, a video URL, a duration and a
 * size as display strings, and a duration also kept as a string. All five fields are parcelled
 * with writeValue and read back as Strings in the same order. toString shows every field except
 * duration.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jg.EqualsBuilder;
import jg.MediaConstants;
import jg.ToStringHelper;

/**
 * POJO class
 */
public class Video implements Parcelable {

  private static final long serialVersionUID = -8731171129074607227L;
  public static final Creator<Video> CREATOR = new Creator<Video>() {
    @Override
    public Video createFromParcel(Parcel in) {
      return new Video(in);
    }

    @Override
    public Video[] newArray(int size) {
      return new Video[size];
    }
  };
  @Expose
  @SerializedName("stream_url")
  private String streamUrl;
  @Expose
  @SerializedName("video_url")
  private String videoUrl;
  @Expose
  @SerializedName("duration_string")
  private String duration_string;
  @Expose
  @SerializedName("size_string")
  private String size_string;
  @Expose
  @SerializedName("duration")
  private String duration;
  public Video() {
  }

  /**
   * Takes the five strings in field order and stores them unchanged; any of them may be null.
   */
  public Video(String streamUrl, String videoUrl, String duration_string, String size_string,String duration) {
    super();
    this.streamUrl = streamUrl;
    this.videoUrl = videoUrl;
    this.duration_string = duration_string;
    this.size_string = size_string;
    this.duration = duration;
  }

  /**
   * Each readValue returns a String or null, in the order writeToParcel wrote them: streamUrl,
   * videoUrl, duration_string, size_string, duration. The casts accept null, so missing values
   * round-trip as null.
   */
  public Video(Parcel in) {
    streamUrl = (String) in.readValue((String.class.getClassLoader()));
    videoUrl = (String) in.readValue((String.class.getClassLoader()));
    duration_string = (String) in.readValue((String.class.getClassLoader()));
    size_string = (String) in.readValue((String.class.getClassLoader()));
    duration= (String) in.readValue((String.class.getClassLoader()));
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
    if (!(other instanceof Video)) {
      return false;
    }
    // Compares videoUrl, streamUrl and duration_string only. Two videos that differ only in
    // size_string or duration are equal.
    Video rhs = ((Video) other);
    EqualsBuilder equalsBuilder = new EqualsBuilder();
    equalsBuilder.append(this.videoUrl, rhs.videoUrl);
    equalsBuilder.append(this.streamUrl, rhs.streamUrl);
    equalsBuilder.append(this.duration_string, rhs.duration_string);
    return equalsBuilder.isEquals;
  }

  public String getDuration() {
    return duration;
  }

  public String getDurationString() {
    return duration_string;
  }

  public String getSizeString() {
    return size_string;
  }

  public String getStreamUrl() {
    return streamUrl;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  @Override
  public int hashCode() {
    // Folds videoUrl, streamUrl, duration_string and size_string through the MediaConstants
    // accumulator, whose total is the hash; duration is left out.
    MediaConstants hashCodeBuilder = new MediaConstants();
    hashCodeBuilder.append(videoUrl);
    hashCodeBuilder.append(streamUrl);
    hashCodeBuilder.append(duration_string);
    hashCodeBuilder.append(size_string);
    return hashCodeBuilder.total;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setDurationString(String duration_string) {
    this.duration_string = duration_string;
  }

  public void setSizeString(String size_string) {
    this.size_string = size_string;
  }

  public void setStreamUrl(String streamUrl) {
    this.streamUrl = streamUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  @Override
  public String toString() {
    ToStringHelper toStringHelper = new ToStringHelper(this);
    toStringHelper.append(streamUrl, "streamUrl");
    toStringHelper.append(videoUrl,"videoUrl");
    toStringHelper.append(duration_string,"duration_string");
    toStringHelper.append(size_string,"size_string");
    return toStringHelper.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the five strings in the order the Parcel constructor reads them, including duration,
    // which toString leaves out.
    dest.writeValue(streamUrl);
    dest.writeValue(videoUrl);
    dest.writeValue(duration_string);
    dest.writeValue(size_string);
    dest.writeValue(duration);
  }
}
