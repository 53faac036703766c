/*
 * Type for a source of T items, declaring no methods of its own.
 */
package app.reactive;

public interface Publisher<T> {
}
