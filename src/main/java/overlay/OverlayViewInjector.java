package overlay;

/**
 * Fragment-component contract: fills the injected fields of a OverlayView.
 */
public interface OverlayViewInjector {
  void injectOverlayView(OverlayView overlayView);
}
