/*
 * Holds one comment or reply on a post in a form that Firestore can map to and from documents and
 * that Android can pass between components as a Parcel. Firestore builds it through the
 * no-argument constructor and the getter/setter pairs, ignores document fields it does not know,
 * and skips members marked @Exclude, which hold screen-only state: status, expandState and whether
 * spam replies were loaded. Parceling goes through writeToParcel and the Parcel constructor, which
 * must handle the same fields in the same order. The nested CommentUser and the Timestamp are
 * parceled through their own Parcelable code.
 */
package lokal.libraries.common.api.datamodels.comment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@IgnoreExtraProperties
public class Comment implements Parcelable {
    private String id;
    private boolean directComment;
    private boolean spam;
    private String parentId;
    private CommentUser user;
    private String commentStr;
    /**
     * When this is null as the comment is written, Firestore fills it with the server's write time
     * instead of a device clock value.
     */
    @ServerTimestamp
    private Timestamp createdTime;
    private int numOfReplies;
    /**
     * Stored as a double, while the long constructor takes an int count that is widened on
     * assignment, so 3 becomes 3.0.
     */
    private double numReports;
    private long numLikes;
    private String postId;
    private String postTitle;
    private int postType;
    private String postImage;
    private int reporterId;
    /**
     * Starts as an empty list so a comment built by Firestore or the no-argument constructor is
     * never null here when the document lacks the field, and so the Parcel constructor has a list
     * to append into.
     */
    private List<Integer> subReporterIds = new ArrayList<>();
    private Map<String, Boolean> usersLiked = new HashMap<>();
    /**
     * A value of 1 marks an admin response, which is what isReplyAdminResponse checks; 0 or any
     * other value does not.
     */
    private int isAdminResponse=0;
    private String parentUserId;


    /**
     * Excluded from Firestore but still written to and read from the Parcel, so it survives
     * passing between components.
     */
    @Exclude
    private int status;
    @Exclude
    private int expandState=-1;//-1=default
    @Exclude
    private boolean isSpamRepliesLoaded;

    /**
     * Not excluded, so Firestore maps it like the stored fields; isLiked treats only 2 as liked.
     */
    private int likeStatus=0; // 0=Default, 2= Like

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field on one
     * side only makes every later read take the wrong bytes. Booleans come back from one byte,
     * where any nonzero value means true.
     */
    public Comment(Parcel in) {
        id = in.readString();
        directComment = in.readByte() != 0;
        spam = in.readByte() != 0;
        parentId = in.readString();
        user = in.readParcelable(CommentUser.class.getClassLoader());
        commentStr = in.readString();
        createdTime= in.readParcelable(Timestamp.class.getClassLoader());
        numOfReplies = in.readInt();
        numReports = in.readDouble();
        numLikes = in.readLong();
        postId = in.readString();
        postTitle = in.readString();
        postType = in.readInt();
        postImage = in.readString();
        reporterId= in.readInt();
        status = in.readInt();
        expandState = in.readInt();
        isSpamRepliesLoaded = in.readByte() != 0;
        // readList appends into the list made by the field initializer, which has already run
        // before this constructor body.
        in.readList(subReporterIds,Integer.class.getClassLoader());
        // readValue gives back the map written by writeValue as a HashMap, or null if null was
        // written.
        usersLiked = (HashMap) in.readValue(HashMap.class.getClassLoader());
        likeStatus = in.readInt();
        isAdminResponse = in.readInt();
        parentUserId = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * Stores the passed list and map themselves, not copies; spam stays false, status, likeStatus
     * and isAdminResponse stay 0, and expandState stays -1.
     */
    public Comment(String id, boolean directComment, String parentId, CommentUser user, String commentStr,
                   int numOfReplies, Timestamp createdTime, int reports, String postId, String postTitle, int postType,
                   String postImage, int reporterId, List<Integer> subReporterIds, long numLikes, Map<String, Boolean> usersLiked, String parentUserId) {
        this.id = id;
        this.directComment = directComment;
        this.parentId = parentId;
        this.user = user;
        this.commentStr = commentStr;
        this.numOfReplies = numOfReplies;
        this.createdTime = createdTime;
        this.numReports = reports;
        this.postId = postId;
        this.postTitle = postTitle;
        this.postType = postType;
        this.postImage = postImage;
        this.reporterId = reporterId;
        this.subReporterIds=subReporterIds;
        this.numLikes = numLikes;
        this.usersLiked = usersLiked;
        this.parentUserId = parentUserId;
    }

    /**
     * Firestore needs this to create the object before filling it through setters.
     */
    public Comment(){

    }

    public String getId() {
        return id;
    }

    /**
     * Returns the id it was given so a caller can set and use it in one expression.
     */
    public String setId(String id) {
        this.id = id;
        return id;
    }

    public boolean isDirectComment() {
        return directComment;
    }

    public void setDirectComment(boolean directComment) {
        this.directComment = directComment;
    }

    public boolean isSpam() {
        return spam;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public String getCommentStr() {
        return commentStr;
    }

    public void setCommentStr(String commentStr) {
        this.commentStr = commentStr;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public int getNumOfReplies() {
        return numOfReplies;
    }

    public void setNumOfReplies(int numOfReplies) {
        this.numOfReplies = numOfReplies;
    }

    public double getNumReports() {
        return numReports;
    }

    public void setNumReports(double numReports) {
        this.numReports = numReports;
    }

    public long getNumLikes() {
        return this.numLikes;
    }

    public void setNumLikes(long numLikes) {
        this.numLikes = numLikes;
    }

    /**
     * Reads only likeStatus and does not consult usersLiked, so the two can disagree until a
     * caller keeps them in step.
     */
    public boolean isLiked() {
        return likeStatus == 2;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public int getReporterId() {
        return reporterId;
    }

    public void setReporterId(int reporterId) {
        this.reporterId = reporterId;
    }

    @Exclude
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Exclude
    public int getExpandState() {
        return expandState;
    }

    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    public List<Integer> getSubReporterIds() {
        return subReporterIds;
    }
    public void setSubReporterIds(List<Integer> subReporterIds) {
        this.subReporterIds = subReporterIds;
    }
    public Map<String, Boolean> getUsersLiked() {
        return usersLiked;
    }
    public void setUsersLiked(Map<String, Boolean> usersLiked) {
        this.usersLiked = usersLiked;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getIsAdminResponse() {
        return isAdminResponse;
    }

    public void setIsAdminResponse(int isAdminResponse) {
        this.isAdminResponse = isAdminResponse;
    }

    /**
     * Excluded so this derived flag is not written as a field of its own; it is true only when
     * isAdminResponse is 1.
     */
    @Exclude
    public boolean isReplyAdminResponse(){
        return isAdminResponse == 1;
    }

    @Exclude
    public boolean isSpamRepliesLoaded() {
        return isSpamRepliesLoaded;
    }

    public void setSpamRepliesLoaded(boolean spamRepliesLoaded) {
        isSpamRepliesLoaded = spamRepliesLoaded;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId= parentUserId;
    }

    @NonNull
    @Override
    public String toString() {
        return "Comment{" +
                "id='" + id + '\'' +
                ", directComment=" + directComment +
                ", spam=" + spam +
                ", parentId='" + parentId + '\'' +
                ", user=" + user +
                ", commentStr='" + commentStr + '\'' +
                ", createdTime=" + createdTime +
                ", numOfReplies=" + numOfReplies +
                ", numReports=" + numReports +
                ", numLikes=" + numLikes +
                ", postId='" + postId + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", postType=" + postType +
                ", postImage='" + postImage + '\'' +
                ", reporterId=" + reporterId +
                ", status=" + status +
                ", expandState=" + expandState +
                ", isSpamRepliesLoaded=" + isSpamRepliesLoaded +
                ", subReporterIds=" + subReporterIds +
                ", usersLiked=" + usersLiked +
                ", likeStatus=" + likeStatus +
                ", isAdminResponse=" + isAdminResponse +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as bytes 1 or 0, the list through writeList and the map through writeValue,
     * which also accepts null; the order must stay that of the Parcel constructor.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (directComment ? 1 : 0));
        dest.writeByte((byte) (spam ? 1 : 0));
        dest.writeString(parentId);
        dest.writeParcelable(user, flags);
        dest.writeString(commentStr);
        dest.writeParcelable(createdTime,flags);
        dest.writeInt(numOfReplies);
        dest.writeDouble(numReports);
        dest.writeLong(numLikes);
        dest.writeString(postId);
        dest.writeString(postTitle);
        dest.writeInt(postType);
        dest.writeString(postImage);
        dest.writeInt(reporterId);
        dest.writeInt(status);
        dest.writeInt(expandState);
        dest.writeByte((byte) (isSpamRepliesLoaded ? 1 : 0));
        dest.writeList(subReporterIds);
        dest.writeValue(usersLiked);
        dest.writeInt(likeStatus);
        dest.writeInt(isAdminResponse);
        dest.writeString(parentUserId);
    }
}
