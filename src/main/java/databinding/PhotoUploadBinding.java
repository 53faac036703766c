/*
 * Binds the photo upload sheet. inflate builds the layout, attaches it itself if asked, and then
 * passes the root and its four children, found by ID, to the private constructor, which stores
 * them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

/** Views of the photo upload sheet (layout photo_upload_sheet). */
public final class PhotoUploadBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  @NonNull public final ImageView crossButton;
  @NonNull public final Button primaryButton;
  @NonNull public final Button secondaryButton;
  @NonNull public final RecyclerView choseAvatarRv;

  private PhotoUploadBinding(@NonNull LinearLayout root, @NonNull ImageView crossButton,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull RecyclerView choseAvatarRv) {
    this.root = root;
    this.crossButton = crossButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.choseAvatarRv = choseAvatarRv;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PhotoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false always returns the layout root, so the LinearLayout cast
    // below holds either way. A non-null parent still supplies layout params for the root.
    View view = inflater.inflate(R.layout.photo_upload_sheet, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Adding the view after inflation keeps view as the sheet root
      // rather than parent.
      parent.addView(view);
    }
    // Each child lookup goes straight into the constructor, and its type is inferred from the
    // matching parameter.
    return new PhotoUploadBinding((LinearLayout) view, view.findViewById(R.id.cross_button),
        view.findViewById(R.id.primary_button), view.findViewById(R.id.secondary_button),
        view.findViewById(R.id.chose_avatar_rv));
  }
}
