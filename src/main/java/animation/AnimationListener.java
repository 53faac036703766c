package animation;

/**
 * Steps of a value animation from 0 to 1, as CropImageView drives them for CropAnimation.
 */
public interface AnimationListener {
    void onAnimationStarted();

    void onAnimationUpdated(float value);

    void onAnimationFinished();
}
