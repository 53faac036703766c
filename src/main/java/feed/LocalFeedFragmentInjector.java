package feed;

/**
 * Fragment-component contract: fills the injected fields of a LocalFeedFragment.
 */
public interface LocalFeedFragmentInjector {
  void injectLocalFeedFragment(LocalFeedFragment localFeedFragment);
}
