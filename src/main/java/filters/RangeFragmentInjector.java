package filters;

/**
 * Marker of a fragment-component contract that declares no injection method.
 */
public interface RangeFragmentInjector {
}
