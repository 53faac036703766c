package app.fragment;

/**
 * Injector of the extra-info form screen that MultiComponentFragment serves for component
 * indexes other than 0 and 1.
 */
public interface TokenType {
    void onExtraInfoReady(ContainerFragment fragment);
}
