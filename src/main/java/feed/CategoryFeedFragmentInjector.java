package feed;

/**
 * Fragment-component contract: fills the injected fields of a CategoryFeedFragment.
 */
public interface CategoryFeedFragmentInjector {
  void injectCategoryFeedFragment(CategoryFeedFragment categoryFeedFragment);
}
