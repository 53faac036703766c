/*
 * Holds the root, image and title views of one image option. Its constructor is public, so callers
 * build it from views they already have, and getRoot returns the row's LinearLayout.
 */
package lokal.feature.dynamic.content.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.libraries.design.views.LokalImageView;

/** One card option of a selection field: an image above a title. */
public final class ImageOptionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LokalImageView image;
  @NonNull public final TextView text;

  public ImageOptionBinding(@NonNull LinearLayout rootView, @NonNull LokalImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
