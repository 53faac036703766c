/*
 * Lets one binding type stand for layouts with different root classes. inflate builds it from a
 * LinearLayout-rooted layout and bind builds it from a RelativeLayout-rooted view, and variant
 * records which was used so getRoot casts rootView back to the matching class. Both factories
 * check their required children for null in order and remember the current id, so the thrown
 * NullPointerException names the missing resource. What primaryView, secondaryView and extraView
 * hold depends on the factory.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lokal.feature.matrimony.R;

public final class SwitchableRootBinding implements ViewBinding {
  // Root type: 0 ConstraintLayout, 1 LinearLayout, otherwise RelativeLayout
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View primaryView;

  @NonNull
  public final View secondaryView;

  @NonNull
  public final View extraView;

  public SwitchableRootBinding(@NonNull ViewGroup rootView, @NonNull View primaryView,
      @NonNull View secondaryView, @NonNull View extraView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  @NonNull
  public static SwitchableRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and without attaching, so the caller has to add the returned
    // root to a hierarchy.
    View root = inflater.inflate(R.layout.provider_subtitle_action, null, false);
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }
      // Cast after the icon check, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-id error.
      LinearLayout layout = (LinearLayout) root;

      id = R.id.subtitleView;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }

      // With variant 1, getRoot casts to LinearLayout. The root is passed both as rootView and as
      // secondaryView, the icon as primaryView, and the subtitle as extraView.
      return new SwitchableRootBinding(layout, iconView, layout, subtitleView, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SwitchableRootBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of the wrong type fails before any missing view is
    // reported.
    RelativeLayout layout = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = R.id.inputEditText;
      TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // getRoot has no case for variant 2, so it falls to the RelativeLayout branch, which matches
      // the cast above. Here the root is both rootView and primaryView.
      return new SwitchableRootBinding(layout, layout, inputEditText, inputLayout, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
