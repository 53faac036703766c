/*
 * Views of one course option row (CourseOptionAdapter, layout photo_course_option_item): the
 * clickable row and its title.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

public final class CourseOptionItemBinding implements ViewBinding {
  /**
   * root and layout refer to one LinearLayout; layout is a second name for the clickable row.
   */
  @NonNull public final LinearLayout root;
  @NonNull public final LinearLayout layout;
  @NonNull public final TextView title;

  private CourseOptionItemBinding(@NonNull LinearLayout root, @NonNull TextView title) {
    this.root = root;
    this.layout = root;
    this.title = title;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CourseOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself; attaching is done by hand below,
    // only when attachToParent is true.
    View view = inflater.inflate(R.layout.photo_course_option_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The cast needs the layout's root to be a LinearLayout, and the title is looked up by id
    // inside that row.
    return new CourseOptionItemBinding((LinearLayout) view, view.findViewById(R.id.title));
  }
}
