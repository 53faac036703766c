/*
 * Contract for producing an image transition from a data source and first-load flag.
 */
package app.image.transition;

public interface TransitionFactory<R> {
   ImageTransition<R> build(h5.a_2 dataSource, boolean isFirstResource);
}
