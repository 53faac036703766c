/*
 * Holds a NestedScrollView root together with its publish button, and getRoot returns that scroll
 * view.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import lokal.libraries.design.views.LokalMaterialButton;

public final class ScrollBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LokalMaterialButton publishButton;

  public ScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull LokalMaterialButton publishButton) {
    this.rootView = rootView;
    this.publishButton = publishButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
