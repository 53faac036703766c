package feed;

/**
 * Fragment-component contract: fills the injected fields of a RecentFeedFragment.
 */
public interface RecentFeedFragmentInjector {
  void injectRecentFeedFragment(RecentFeedFragment recentFeedFragment);
}
