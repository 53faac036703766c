/*
 * Declares one method that returns a generated component of type T.
 */
package app.component2;

public interface GeneratedComponentManager<T> {

    T generatedComponent();
}
