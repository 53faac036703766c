package app.fragment;

/**
 * The container form screen served by DualComponentFragment for component indexes other than 0.
 */
public interface ContainerState {
}
