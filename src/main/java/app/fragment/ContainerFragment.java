package app.fragment;

/**
 * The extra-info form screen served by MultiComponentFragment for component indexes other than
 * 0 and 1.
 */
public interface ContainerFragment {
}
