/*
 * Contract for applying a loaded resource to a target through an adapter, returning a boolean.
 */
package app.image.transition;

public interface ImageTransition<R> {
   boolean transition(R resource, ImageTransition.TransitionAdapter transitionAdapter);

   public interface TransitionAdapter {
   }
}
