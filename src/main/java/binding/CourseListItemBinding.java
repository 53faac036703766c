/*
 * Views of one row of the course list (CourseListAdapter, layout photo_course_list_item): the
 * clickable row and its radio button, which shows the course title.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;

public final class CourseListItemBinding implements ViewBinding {
  @NonNull public final LinearLayout root;
  /**
   * The same object as root under a second name, so code using either one reaches the same row.
   */
  @NonNull public final LinearLayout layout;
  /**
   * The only child view kept; the row has no separate title view, because the radio button shows
   * the title.
   */
  @NonNull public final RadioButton rbCertificate;

  private CourseListItemBinding(@NonNull LinearLayout root, @NonNull RadioButton rbCertificate) {
    this.root = root;
    this.layout = root;
    this.rbCertificate = rbCertificate;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CourseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the row itself is returned and cast, not the parent. It is
    // added to the parent by hand afterwards when asked.
    View view = inflater.inflate(R.layout.photo_course_list_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new CourseListItemBinding((LinearLayout) view, view.findViewById(R.id.rb_certificate));
  }
}
