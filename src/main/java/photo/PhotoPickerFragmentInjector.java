package photo;

/**
 * Marker of a fragment-component contract that declares no injection method.
 */
public interface PhotoPickerFragmentInjector {
}
