/*
 * Static helpers that append values to a caller's StringBuilder and return its full content, store
 * an RGB color in a map, and run a fixed call sequence on an a_2$b object.
 */
package app.text2;

import android.graphics.Color;

import java.util.HashMap;

import t0.a_2$b;

public final class TextColorUtils {
    /**
     * a().h() runs before c receives the duration.
     */
    public static void restartWithTime(a_2$b sMorphEaser, long animationDuration) {
        sMorphEaser.a().h();
        sMorphEaser.c(animationDuration);
    }

    public static String appendStringAndChar(StringBuilder stringBuilder, String s, char c) {
        stringBuilder.append(s);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    /**
     * Color.rgb gives a fully opaque color. The raw map stores it as a boxed Integer and replaces
     * any earlier value under mapKey.
     */
    public static void putRgbColor(int r, int g, int b, HashMap map, String mapKey) {
        map.put(mapKey, Color.rgb(r, g, b));
    }

    public static String concatFour(StringBuilder stringBuilder, String s, String s2, String s3, String s4) {
        stringBuilder.append(s);
        stringBuilder.append(s2);
        stringBuilder.append(s3);
        stringBuilder.append(s4);
        return stringBuilder.toString();
    }

    public static String appendLongAndChar(StringBuilder stringBuilder, long j, char c) {
        stringBuilder.append(j);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }
}
