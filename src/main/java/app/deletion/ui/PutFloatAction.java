/*
 * Marks the fragment that InjectableActivityFragment hands, once attached, to the fragment
 * component's PutFloatActionListener for injection.
 */
package app.deletion.ui;

public interface PutFloatAction {
}
