/*
 * Holds the author details shown with a comment: numeric id, name, profile picture, verified flag
 * and block reason fields. It is parceled as part of Comment, with writeToParcel and the Parcel
 * constructor handling userId, userName, profilePic and isVerified in the same order.
 * blockReasonId and blockReason are not written, so a copy rebuilt from a parcel has 0 and null
 * for them.
 */
package lokal.libraries.common.api.datamodels.comment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CommentUser implements Parcelable {
    /**
     * Package-private, so other classes in this package can read and set these fields without the
     * accessors.
     */
    int userId;
    String userName;
    String profilePic;
    boolean isVerified;
    int blockReasonId;
    String blockReason;

    /**
     * Leaves userId 0, the strings null and isVerified false; Firestore needs it to create the
     * user nested in a Comment.
     */
    public CommentUser(){

    }

    /**
     * isVerified stays false and the block fields stay 0 and null.
     */
    public CommentUser(int userId, String userName, String profilePic) {
        this.userId = userId;
        this.userName = userName;
        this.profilePic = profilePic;
    }

    /**
     * Reads in the order writeToParcel writes; isVerified comes from one byte, where any nonzero
     * value means true.
     */
    public CommentUser(Parcel in) {
        userId = in.readInt();
        userName = in.readString();
        profilePic = in.readString();
        isVerified = in.readByte() != 0;
    }

    public CommentUser(int userId, String userName, String profilePic, boolean isVerified) {
        this.userId = userId;
        this.userName = userName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
    }

    public static final Creator<CommentUser> CREATOR = new Creator<CommentUser>() {
        @Override
        public CommentUser createFromParcel(Parcel in) {
            return new CommentUser(in);
        }

        @Override
        public CommentUser[] newArray(int size) {
            return new CommentUser[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean verified) {
        isVerified = verified;
    }

    @NonNull
    @Override
    public String toString() {
        // isVerified is printed inside quotes like the string fields, so the output shows
        // isVerified='true'.
        return "CommentUser{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", profilePic='" + profilePic + '\'' +
                ", isVerified='" + isVerified + '\'' +
                '}';
    }

    public int getBlockReasonId() {
        return blockReasonId;
    }

    public void setBlockReasonId(int blockReasonId) {
        this.blockReasonId = blockReasonId;
    }

    public String getBlockReason() {
        return blockReason;
    }

    public void setBlockReason(String blockReason) {
        this.blockReason = blockReason;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(profilePic);
        dest.writeByte((byte) (isVerified ? 1 : 0));
    }
}
