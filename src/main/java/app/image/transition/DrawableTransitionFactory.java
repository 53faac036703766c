/*
 * Chooses the transition for a newly loaded Drawable. Results served from the memory cache get no
 * animation, and all others fade in.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;

public final class DrawableTransitionFactory implements TransitionFactory<Drawable> {
   /**
    * Created on the first non-cache build and reused afterwards, so every fade shares durationMs
    * and crossFade false.
    */
   public CrossFadeTransition crossFadeTransition;
   public final int durationMs;

   public DrawableTransitionFactory(int durationMs) {
      this.durationMs = durationMs;
   }

   @Override
   public final ImageTransition<Drawable> build(h5.a_2 dataSource, boolean isFirstResource) {
      ImageTransition transition;
      // isFirstResource plays no part in this choice.
      if (dataSource == h5.a_2.MEMORY_CACHE) {
         transition = NoTransition.instance;
      } else {
         CrossFadeTransition existing = this.crossFadeTransition;
         if (existing == null) {
            transition = new CrossFadeTransition(this.durationMs, false);
            this.crossFadeTransition = (CrossFadeTransition)transition;
         } else {
            transition = existing;
         }
      }

      return transition;
   }
}
