/*
 * Holds typed references to the views of a package-listing screen and builds them from an inflated
 * root in bind. bind checks the root's required children in a fixed order and descends into the
 * included content layout and, inside that, the details layout. It builds a
 * PackageListingDetailsBinding first, then a PackageListingContentBinding, then the outer binding.
 * Each level keeps the id it is checking in a local variable, so the first null result from
 * C7.a_2.C becomes a NullPointerException that names that id's resource. getRoot satisfies U3.a_2
 * by returning the root ConstraintLayout.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.feature.matrimony.R;
import lokal.libraries.design.views.LokalMaterialButton;

public final class PackageListingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LokalMaterialButton primaryButton;

  @NonNull
  public final LokalMaterialButton secondaryButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final Group group;

  /**
   * Built in bind from the included content view, and it holds the details binding in turn, so the
   * outer binding owns the whole three-level tree.
   */
  @NonNull
  public final PackageListingContentBinding contentBinding;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleView;

  public PackageListingBinding(@NonNull ConstraintLayout root,
      @NonNull LokalMaterialButton primaryButton, @NonNull LokalMaterialButton secondaryButton,
      @NonNull AppCompatImageView imageView, @NonNull Group group,
      @NonNull PackageListingContentBinding contentBinding,
      @NonNull LinearLayoutCompat container, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView titleView) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.imageView = imageView;
    this.group = group;
    this.contentBinding = contentBinding;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object that bind cast rootView to, so callers get the outermost
    // ConstraintLayout.
    return root;
  }

  /**
   * rootView must be a ConstraintLayout because it is cast to one at the final return. A root of
   * another type throws ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static PackageListingBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when a break leaves the labeled block, it still holds the
    // id that failed. For example, a null group leaves id equal to R.id.group, and the thrown
    // message names that resource.
    int id;
    // Every break jumps past this block to the throw below, and a complete pass always ends at the
    // return inside it, so the method never returns null.
    missingId: {
      id = R.id.primary_button;
      LokalMaterialButton primaryButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      LokalMaterialButton secondaryButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The included layout's own view is requested with the include id. Its children are then
      // requested with contentBinding rather than rootView.
      View contentBinding = ViewBindings.findChildViewById(rootView, id = R.id.contentBinding);
      if (contentBinding == null) {
        break missingId;
      }
      // Views of an included layout are looked up inside it and reported against it
      PackageListingContentBinding binding_contentBinding = null;
      // Plays the same role as id, but for the included layout's children, so its error names the
      // child that is missing and not the include.
      int contentId;
      contentMissingId: {
        contentId = R.id.aspectRatioLayout;
        AspectRatioFrameLayout aspectRatioLayout =
            (AspectRatioFrameLayout) ViewBindings.findChildViewById(contentBinding, contentId);
        if (aspectRatioLayout == null) {
          break contentMissingId;
        }

        contentId = R.id.animationView;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(contentBinding, contentId);
        if (animationView == null) {
          break contentMissingId;
        }

        contentId = R.id.contentPrimaryButton;
        LokalMaterialButton contentPrimaryButton =
            (LokalMaterialButton) ViewBindings.findChildViewById(contentBinding, contentId);
        if (contentPrimaryButton == null) {
          break contentMissingId;
        }

        contentId = R.id.contentSecondaryButton;
        LokalMaterialButton contentSecondaryButton =
            (LokalMaterialButton) ViewBindings.findChildViewById(contentBinding, contentId);
        if (contentSecondaryButton == null) {
          break contentMissingId;
        }

        // R.id.imageView was already requested for the outer image. Here it is passed with
        // contentBinding instead of rootView, and the result is kept separately as
        // contentImageView.
        contentId = R.id.imageView;
        AppCompatImageView contentImageView = (AppCompatImageView) ViewBindings.findChildViewById(contentBinding, contentId);
        if (contentImageView == null) {
          break contentMissingId;
        }

        contentId = R.id.secondaryImageView;
        AppCompatImageView secondaryImageView =
            (AppCompatImageView) ViewBindings.findChildViewById(contentBinding, contentId);
        if (secondaryImageView == null) {
          break contentMissingId;
        }

        contentId = R.id.detailsBinding;
        View detailsBinding = ViewBindings.findChildViewById(contentBinding, contentId);
        if (detailsBinding == null) {
          break contentMissingId;
        }
        // A null details child throws at once with the details id. This happens before
        // contentTitle and contentSubtitle are checked and before the outer container, scroll
        // view, list and title.
        PackageListingDetailsBinding binding_detailsBinding = null;
        int detailsId;
        detailsMissingId: {
          detailsId = R.id.detailsContainer;
          ConstraintLayout detailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(detailsBinding, detailsId);
          if (detailsContainer == null) {
            break detailsMissingId;
          }

          detailsId = R.id.detailsTitle;
          AppCompatTextView detailsTitle = (AppCompatTextView) ViewBindings.findChildViewById(detailsBinding, detailsId);
          if (detailsTitle == null) {
            break detailsMissingId;
          }

          detailsId = R.id.detailsLabel;
          AppCompatTextView detailsLabel = (AppCompatTextView) ViewBindings.findChildViewById(detailsBinding, detailsId);
          if (detailsLabel == null) {
            break detailsMissingId;
          }

          detailsId = R.id.detailsSubtitle;
          AppCompatTextView detailsSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(detailsBinding, detailsId);
          if (detailsSubtitle == null) {
            break detailsMissingId;
          }

          detailsId = R.id.detailsValue;
          AppCompatTextView detailsValue = (AppCompatTextView) ViewBindings.findChildViewById(detailsBinding, detailsId);
          if (detailsValue == null) {
            break detailsMissingId;
          }

          detailsId = R.id.detailsNote;
          AppCompatTextView detailsNote = (AppCompatTextView) ViewBindings.findChildViewById(detailsBinding, detailsId);
          if (detailsNote == null) {
            break detailsMissingId;
          }

          // detailsBinding is cast to ConstraintLayout, so the included details layout must have
          // that root type.
          binding_detailsBinding = new PackageListingDetailsBinding((ConstraintLayout) detailsBinding,
              detailsContainer, detailsTitle, detailsLabel, detailsSubtitle, detailsValue,
              detailsNote, 1);
        }
        if (binding_detailsBinding == null) {
          // Takes the name from detailsBinding's resources, using the details id left by the
          // failed step.
          String missingDetailsId = detailsBinding.getResources().getResourceName(detailsId);
          throw new NullPointerException("Missing required view with ID: ".concat(missingDetailsId));
        }

        contentId = R.id.contentTitle;
        AppCompatTextView contentTitle = (AppCompatTextView) ViewBindings.findChildViewById(contentBinding, contentId);
        if (contentTitle == null) {
          break contentMissingId;
        }

        contentId = R.id.contentSubtitle;
        AppCompatTextView contentSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(contentBinding, contentId);
        if (contentSubtitle == null) {
          break contentMissingId;
        }

        // Casts the included content view to ConstraintLayout and passes in the finished details
        // binding. Both nested bindings exist only when every child was non-null.
        binding_contentBinding = new PackageListingContentBinding((ConstraintLayout) contentBinding,
            aspectRatioLayout, animationView, contentPrimaryButton, contentSecondaryButton,
            contentImageView, secondaryImageView, binding_detailsBinding, contentTitle,
            contentSubtitle);
      }
      // Reached by any break out of contentMissingId. contentId then holds the child that failed,
      // for example R.id.contentTitle if only the title was null.
      if (binding_contentBinding == null) {
        String missingContentId = contentBinding.getResources().getResourceName(contentId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingContentId));
      }

      // Checked only after the whole content subtree is complete, so a missing container is
      // reported only when both included layouts are whole.
      id = R.id.container;
      LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Must be non-null like the others, but the constructor has no parameter for it, so it is
      // not held in the binding.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PackageListingBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          imageView, group, binding_contentBinding, container, recyclerView, titleView);
    }
    // Every null among the outer views ends here, and getResourceName turns the remembered id into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
