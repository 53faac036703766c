package lokal.feature.matrimony.services;

import callback.ApiCallback;

import java.util.List;

/**
 * Callback for the attachment upload of an UploadTask: when one result per attachment
 * comes back, stores them on the request and moves the task to the next stage;
 * otherwise reports the failure to the task.
 */
public final class UploadResultHandler implements ApiCallback {

    /**
     * The task whose stage this callback advances or fails.
     */
    public final LokalUploadService.UploadTask uploadTask;

    public UploadResultHandler(LokalUploadService.UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object t) {
        // The count check below requires exactly one result per attachment; a null or a size
        // mismatch is treated as failure rather than a partial update.
        List components = (List) t;
        if (components != null && components.size() == uploadTask.uploadRequest.getAttachments().size()) {
            uploadTask.uploadRequest.setAttachments(components);
            // Stage 3 is set before processStage so the task resumes from the stage after the
            // upload.
            uploadTask.stage = 3;
            uploadTask.processStage(true);
        } else {
            LokalUploadService.UploadTask.handleFailure(uploadTask);
        }
    }

    @Override
    public void onError(String msg) {
        LokalUploadService.UploadTask.handleFailure(uploadTask);
    }

    @Override
    public void onFailure(String msg) {
        LokalUploadService.UploadTask.handleFailure(uploadTask);
    }
}
