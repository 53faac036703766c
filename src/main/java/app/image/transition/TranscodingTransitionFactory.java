/*
 * Lets a Drawable transition factory animate Bitmap results. build asks the wrapped factory for a
 * Drawable transition and wraps it. At transition time the Bitmap becomes a BitmapDrawable built
 * with the adapter's Resources before being passed on. The same adapter is forwarded unchanged, so
 * the Drawable transition works on the same target.
 */
package app.image.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class TranscodingTransitionFactory<R> implements TransitionFactory<R> {
   public final TransitionFactory<Drawable> drawableFactory;

   public TranscodingTransitionFactory(DrawableTransitionFactory drawableFactory) {
      this.drawableFactory = drawableFactory;
   }

   @Override
   public final ImageTransition<R> build(h5.a_2 dataSource, boolean isFirstResource) {
      return new TranscodingTransitionFactory.BitmapDrawableTransition(this.drawableFactory.build(dataSource, isFirstResource));
   }

   // Wraps the bitmap into a BitmapDrawable and hands it to the drawable transition.
   public final class BitmapDrawableTransition implements ImageTransition<R> {
      public final ImageTransition<Drawable> drawableTransition;

      public BitmapDrawableTransition(ImageTransition<Drawable> drawableTransition) {
         this.drawableTransition = drawableTransition;
      }

      @Override
      public final boolean transition(R resource, ImageTransition.TransitionAdapter transitionAdapter) {
         // The adapter must be an A5.h_2, or this cast throws ClassCastException.
         Resources resources = ((A5.h_2)transitionAdapter).a.getResources();
         // resource must be a Bitmap, so any other R fails at this cast.
         return this.drawableTransition.transition(new BitmapDrawable(resources, (Bitmap)resource), transitionAdapter);
      }
   }
}
