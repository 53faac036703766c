/*
 * Adjusts a packed color for an elevation value, using settings read once from the context in the
 * constructor. adjustColor leaves the color unchanged unless the adjuster is enabled and the color
 * matches tintThreshold. Otherwise it derives an adjustment fraction from elevation and density,
 * mixes the color toward lightAlpha, optionally blends in tintColor, and reapplies the original
 * alpha.
 */
package app.color;

import A1.d_2;

import android.content.Context;
import android.graphics.Color;

import f7.b_2;

import p7.e_2;

public final class ColorAdjuster {
    /**
     * 255 / 50.0 is 5.1, which rounds to 5.
     */
    public static final int ROUNDED_SCALE =
            (int) Math.round(255 / 50.0);


    public final boolean enabled;

    public final int lightAlpha;

    public final int tintColor;

    public final int tintThreshold;

    public final float density;

    public ColorAdjuster(Context context) {
        boolean darkTheme = b_2.b(
                context,
                2130969120,
                false);
        lightAlpha = e_2.p(
                context,
                2130969119,
                0);
        tintColor = e_2.p(
                context,
                2130969118,
                0);
        tintThreshold = e_2.p(
                context,
                2130968954,
                0);
        density =
                context.getResources()
                        .getDisplayMetrics()
                        .density;
        // enabled is taken only from the boolean read first; the other settings do not affect it.
        enabled = darkTheme;
    }

    public final int adjustColor(float elevation, int color) {
        if (!enabled || d_2.d(color, 255)
                != tintThreshold) {
            return color;
        }
        // A non-positive density or elevation gives a fraction of zero. For example, an elevation
        // equal to density gives (ln 2 × 4.5 + 2) / 100, which is about 0.051.
        float density = this.density;
        // Strength grows logarithmically with elevation and is capped at 1.
        float adjustFraction = (density <= 0.0F || elevation <= 0.0F) ? 0.0F : Math.min(((float) Math.log1p(elevation / density)
                * 4.5F + 2.0F) / 100.0F, 1.0F);
        // The alpha is read before color is reassigned on the next line, so the original alpha
        // survives into the final call.
        final int alpha = Color.alpha(color);
        color = d_2.d(color, 255);
        int x = e_2.x(adjustFraction, color, lightAlpha);
        // With a zero fraction, or with tintColor 0, no tint blending happens.
        if (adjustFraction > 0.0F && tintColor != 0) {
            int tintAlpha = d_2.d(tintColor, ROUNDED_SCALE);
            x = d_2.b(tintAlpha, x);
        }
        return d_2.d(x, alpha);
    }
}
