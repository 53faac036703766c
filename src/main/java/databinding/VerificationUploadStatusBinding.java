package databinding;

import android.view.View;

import androidx.annotation.NonNull;

/** The upload status shown on the verification screen once documents are sent (layout verif_upload_status). */
public final class VerificationUploadStatusBinding {
  @NonNull public final View root;

  private VerificationUploadStatusBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  public static VerificationUploadStatusBinding bind(@NonNull View root) {
    return new VerificationUploadStatusBinding(root);
  }
}
