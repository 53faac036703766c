package app.fragment;

/**
 * Injector of the container form screen that DualComponentFragment serves for component indexes
 * other than 0.
 */
public interface PutFloatAction {
    void onContainerReady(ContainerState fragment);
}
