/*
 * Shared do-nothing transition and a matching factory, used when a result should appear without
 * animation.
 */
package app.image.transition;

public final class NoTransition<R> implements ImageTransition<R> {
   public static final NoTransition<?> instance;
   public static final NoTransition.NoTransitionFactory factory;

   static {
      NoTransition noTransition = new NoTransition();
      instance = noTransition;
      factory = new NoTransition.NoTransitionFactory();
   }

   @Override
   public final boolean transition(Object resource, ImageTransition.TransitionAdapter transitionAdapter) {
      // Leaves the target untouched and returns false, whereas CrossFadeTransition sets the
      // drawable and returns true.
      return false;
   }

   public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
      @Override
      public final ImageTransition<R> build(h5.a_2 dataSource, boolean isFirstResource) {
         // One instance serves every R, since transition never reads the resource.
         return (ImageTransition<R>)NoTransition.instance;
      }
   }
}
