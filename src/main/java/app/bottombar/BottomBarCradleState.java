/*
 * Adds the cradle's width, depth, corner radius and horizontal offset to the EdgeShape base.
 */
package app.bottombar;

import app.shape.EdgeShape;

public final class BottomBarCradleState extends EdgeShape implements Cloneable {
    public float cradleCornerRadius;
    public float cradleDepth;
    public float cradleHorizontalOffset;
    public float cradleWidth;
}
