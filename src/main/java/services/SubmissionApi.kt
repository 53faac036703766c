package services

/** The submission service of the ads client; AttachmentUploader hands it out as reasonsApi. */
interface SubmissionApi
