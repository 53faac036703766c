/*
 * Generic interface with type parameter T that declares no members.
 */
package app.holder;

public interface ValueHolder<T> {
}
