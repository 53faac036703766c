package feedback;

/**
 * Fragment-component contract: fills the injected fields of a FeedbackFormFragment.
 */
public interface FeedbackFormFragmentInjector {
  void injectFeedbackFormFragment(FeedbackFormFragment feedbackFormFragment);
}
