package news;

/**
 * Marker of a fragment-component contract that declares no injection method.
 */
public interface NewsFragmentInjector {
}
