package feed;

/**
 * Fragment-component contract: fills the injected fields of a TrendingFeedFragment.
 */
public interface TrendingFeedFragmentInjector {
  void injectTrendingFeedFragment(TrendingFeedFragment trendingFeedFragment);
}
