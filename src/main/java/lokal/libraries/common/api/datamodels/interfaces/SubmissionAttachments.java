package lokal.libraries.common.api.datamodels.interfaces;

import android.os.Parcelable;

import java.util.List;

import lokal.libraries.common.api.datamodels.submission.Attachment;

/**
 * A submission whose attachments are uploaded one by one: the upload service and its broadcasts
 * carry it as a parcel, with the item in progress, the progress and the retries counted.
 */
public interface SubmissionAttachments extends Parcelable {

    int getId();

    String getTitle();

    List<Attachment> getAttachments();

    void setAttachments(List<Attachment> attachments);

    int getSubmissionCategoryId();

    void updateAttachment(int position);

    int getCount();

    void setProgress(int progress);

    void setCurrentItem(int currentItem);

    int getFailedAttachmentCount();

    int getAttachmentRetries();

    void setAttachmentRetries(int attachmentRetries);
}
