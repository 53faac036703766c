/*
 * Animates a CropImageView's rotation and scale by moving linearly from start values through their
 * deltas on each update. The view's isAnimating flag is true from start to finish. At the end the
 * angle is wrapped modulo 360, the final scale is applied, the initial frame rectangle is dropped
 * and the layout is rebuilt at the view's stored size.
 */
package lokal.libraries.common.utils.image_crop;

import animation.AnimationListener;

public final class CropAnimation implements AnimationListener {

    public final CropImageView view;
    public final float startRotation;
    public final float rotationDelta;
    public final float startScale;
    public final float scaleDelta;
    public final float endRotation;
    public final float endScale;

    /**
     * Set the parameters that will be used for the animation.
     * @param view The current CropImageView.
     * @param rotationIn The starting rotation.
     * @param rotationFin The change in angle over the animation.
     * @param scaleIn The starting scale
     * @param scaleFin The change in scale over the animation.
     * @param filteredEndRotation The final angle, reduced modulo 360 when the animation ends.
     * @param filteredEndScale The final scale.
     */
    public CropAnimation(
            final CropImageView view,
            final float rotationIn, final float rotationFin, final float scaleIn,
            final float scaleFin,
            final float filteredEndRotation, final float filteredEndScale) {
        this.view = view;
        this.startRotation = rotationIn;
        this.rotationDelta = rotationFin;
        this.startScale = scaleIn;
        this.scaleDelta = scaleFin;
        this.endRotation = filteredEndRotation;
        this.endScale = filteredEndScale;
    }

    @Override
    public void onAnimationStarted() {
        view.isAnimating = true;
    }

    @Override
    public void onAnimationUpdated(final float value) {
        // A value of 0 gives the start values and 1 gives start plus delta; startRotation 0,
        // rotationDelta 90 and value 0.5 give 45 degrees.
        view.angle = startRotation + rotationDelta * value;
        view.scale = startScale + scaleDelta * value;
        view.updateMatrix();
        view.invalidate();
    }

    @Override
    public void onAnimationFinished() {
        // Java's float % keeps the sign, so 450 becomes 90 but -90 stays -90.
        view.angle = endRotation % 360.0F;
        view.scale = endScale;
        view.initialFrameRect = null;
        view.setupLayout(view.viewWidth, view.viewHeight);
        view.isAnimating = false;
    }
}
