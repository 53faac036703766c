/*
 * Provides static string helpers alongside an Easing whose transform maps a fraction through four
 * parabolic segments.
 */
package app.text2;

/**
 * Bounce-shaped easing curve that settles at 1, plus small string-building helpers.
 */
public final class TextAppender implements androidx.compose.animation.core.Easing {
    public static String concatThree(String s, String s2, String s3) {
        return s + s2 + s3;
    }

    /**
     * The caller's builder is changed, and the whole builder content is returned, not just the
     * appended part.
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int value, String s) {
        stringBuilder.append(value);
        stringBuilder.append(s);
        return stringBuilder.toString();
    }

    @Override
    public float transform(float fraction) {
        float result;
        // Each branch is 7.5625·t² with t shifted to a segment centre, plus an offset. For
        // example, fraction 0.5 gives 7.5625 × 0.0455² + 0.75 ≈ 0.766, and fraction 1 gives
        // 0.015625 + 0.984375 = 1.
        if (fraction < 0.36363637f) {
            result = 7.5625f * fraction * fraction;
        } else if (fraction < 0.72727275f) {
            fraction -= 0.54545456f;
            result = 7.5625f * fraction * fraction + 0.75f;
        } else if (fraction < 0.90909094f) {
            fraction -= 0.8181818f;
            result = 7.5625f * fraction * fraction + 0.9375f;
        } else {
            fraction -= 0.95454544f;
            result = 7.5625f * fraction * fraction + 0.984375f;
        }
        return result;
    }
}
