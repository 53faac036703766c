package feed;

/**
 * Fragment-component contract: fills the injected fields of a FeedFragment.
 */
public interface FeedFragmentInjector {
  void injectFeedFragment(FeedFragment feedFragment);
}
