/*
 * Fixes the transcoding factory's resource type to Bitmap and adds no behavior.
 */
package app.image.transition;

import android.graphics.Bitmap;

public final class BitmapTransitionFactory extends TranscodingTransitionFactory<Bitmap> {
   public BitmapTransitionFactory(DrawableTransitionFactory factory) {
      super(factory);
   }
}
