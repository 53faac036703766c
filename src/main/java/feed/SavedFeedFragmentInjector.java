package feed;

/**
 * Fragment-component contract: fills the injected fields of a SavedFeedFragment.
 */
public interface SavedFeedFragmentInjector {
  void injectSavedFeedFragment(SavedFeedFragment savedFeedFragment);
}
