/*
 * Exposes three constant int arrays as public static fields for other code to read.
 */
package app.ui.styles;

public final class StyleableIds {
    public static final int[] themeAttrs = {16842755, 2130968578, 2130969051, 2130969052, 2130970048};
    public static final int[] animAttrs = {2130969640};
    public static final int[] extraAttrs = {2130969251};
}
