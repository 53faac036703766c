/*
 * Fixed array of theme attribute resource ids, kept in the listed order for lookup by index.
 */
package ui.styles;

import lokal.libraries.common.R;

public final class ThemeAttributeIds {

  public static final int[] themeAttributes =
      new int[] {
        R.attr.selectionIcon,
        R.attr.template_box_hint,
        R.attr.template_image,
        R.attr.template_uniquename,
        R.attr.unselectionIcon
      };
}
