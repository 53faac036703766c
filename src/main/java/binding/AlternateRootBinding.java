/*
 * Holds the same text, image and action views for two layouts with different root classes. One
 * constructor takes a RelativeLayout root and sets variant 1. The other takes a ConstraintLayout
 * root with button actions and sets variant 0. getRoot branches on variant, so its cast always
 * matches the root type that the chosen constructor accepted.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalMaterialButton;

public final class AlternateRootBinding implements androidx.viewbinding.ViewBinding {
  // Root type: 0 ConstraintLayout, otherwise RelativeLayout
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final TextView primaryTextView;

  @NonNull
  public final TextView secondaryTextView;

  @NonNull
  public final View actionView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondaryActionView;

  /**
   * With variant 1, getRoot takes the default branch and returns the RelativeLayout. In this
   * layout the action view is itself a RelativeLayout.
   */
  public AlternateRootBinding(@NonNull RelativeLayout rootView, @NonNull TextView primaryTextView,
      @NonNull TextView secondaryTextView, @NonNull RelativeLayout actionView,
      @NonNull ImageView imageView, @NonNull TextView secondaryActionView) {
    this.variant = 1;
    this.rootView = rootView;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
    this.actionView = actionView;
    this.imageView = imageView;
    this.secondaryActionView = secondaryActionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  /**
   * Parameters come in a different order from the other constructor, with the action buttons and
   * image first and the text views last, so positional callers must follow this order.
   */
  public AlternateRootBinding(@NonNull ConstraintLayout rootView, @NonNull LokalMaterialButton actionView,
      @NonNull LokalMaterialButton secondaryActionView, @NonNull ImageView imageView,
      @NonNull TextView primaryTextView, @NonNull TextView secondaryTextView) {
    this.variant = 0;
    this.rootView = rootView;
    this.actionView = actionView;
    this.secondaryActionView = secondaryActionView;
    this.imageView = imageView;
    this.primaryTextView = primaryTextView;
    this.secondaryTextView = secondaryTextView;
  }
}
