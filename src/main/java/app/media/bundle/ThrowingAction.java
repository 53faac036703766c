/*
 * Declares an empty generic interface whose type parameter is bounded by Throwable.
 */
package app.media.bundle;

public interface ThrowingAction<T extends Throwable> {
}
