/*
 * Builds ripple color lists and prepares color lists for ripple use. createRippleColors takes each
 * state's color from getRippleColor, which doubles alpha. validateColorStateList turns null into
 * transparent and warns on older platforms. isEnabledAndActive tests a state set.
 */
package app.color2;

import util.ColorUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public final class ColorStateLists {
    public static final int[] STATE_PRESSED;
    public static final String TAG;
    public static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
    public static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_PRESSED = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_ENABLED_PRESSED = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

    static {
        int[] iArr = new int[1];
        iArr[0] = android.R.attr.state_pressed;
        STATE_PRESSED = iArr;
        // Tag for the warning that validateColorStateList logs.
        TAG = ColorStateLists.class.getSimpleName();
    }

    public static ColorStateList createRippleColors(ColorStateList colorStateList) {
        int[][] iArr = new int[3][];
        iArr[0] = STATE_SELECTED;
        iArr[1] = STATE_FOCUSED;
        // ColorStateList uses the first spec that matches, and the empty NOTHING spec matches any
        // state, so it must stay last as the fallback.
        iArr[2] = StateSet.NOTHING;
        int[] iArr2 = new int[3];
        // Selected entries take the color the source gives for selected plus pressed, so a
        // selected view shows that pressed color.
        iArr2[0] = getRippleColor(colorStateList, STATE_SELECTED_PRESSED);
        iArr2[1] = getRippleColor(colorStateList, STATE_FOCUSED);
        iArr2[2] = getRippleColor(colorStateList, STATE_PRESSED);
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * A null list yields 0, which is fully transparent. Alpha is doubled and capped at 255, so
     * alpha 96 becomes 192 and alpha 200 becomes 255.
     */
    public static int getRippleColor(ColorStateList colorStateList, int[] iArr) {
        int i = 0;
        if (colorStateList != null) {
            i = colorStateList.getColorForState(iArr, colorStateList.getDefaultColor());
        }
        return ColorUtils.withAlpha(i, Math.min(Color.alpha(i) * 2, 255));
    }

    public static ColorStateList validateColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // Only on API 27 and below, this warns when the default is transparent but the
            // enabled-pressed color is not.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        // A null input becomes a list that is transparent in every state.
        return ColorStateList.valueOf(0);
    }

    /**
     * Returns true only if the array holds state_enabled and at least one of the other three
     * listed attributes; order is ignored, and an empty array gives false.
     */
    public static boolean isEnabledAndActive(int[] iArr) {
        boolean z = false;
        boolean z2 = false;
        for (int i : iArr) {
            if (i == android.R.attr.state_enabled) {
                z = true;
            } else if (i == android.R.attr.state_focused || i == android.R.attr.state_pressed || i == 16843623) {
                z2 = true;
            }
        }
        return z && z2;
    }
}
