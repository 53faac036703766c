/*
 * Fades a new Drawable into an ImageView over durationMs by stacking the view's current drawable
 * and the new one in a TransitionDrawable.
 */
package app.image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public final class CrossFadeTransition implements ImageTransition {
   public final int durationMs;
   public final boolean crossFade;

   public CrossFadeTransition(int durationMs, boolean crossFade) {
      this.durationMs = durationMs;
      this.crossFade = crossFade;
   }

   @Override
   public final boolean transition(Object resource, ImageTransition.TransitionAdapter transitionAdapter) {
      Drawable drawable = (Drawable)resource;
      A5.h_2 target = (A5.e_2)transitionAdapter;
      Drawable current = ((ImageView)target.a).getDrawable();
      // A transparent ColorDrawable stands in when the view is empty, so the TransitionDrawable
      // always has two layers.
      if (current == null) {
         current = new ColorDrawable(0);
      }

      TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{current, drawable});
      // With crossFade false the old layer stays drawn while the new one fades in over it.
      transitionDrawable.setCrossFadeEnabled(this.crossFade);
      transitionDrawable.startTransition(this.durationMs);
      ((ImageView)target.a).setImageDrawable(transitionDrawable);
      return true;
   }
}
