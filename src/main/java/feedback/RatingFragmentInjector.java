package feedback;

/**
 * Fragment-component contract: fills the injected fields of a RatingFragment.
 */
public interface RatingFragmentInjector {
  void injectRatingFragment(RatingFragment ratingFragment);
}
