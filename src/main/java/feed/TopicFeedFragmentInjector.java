package feed;

/**
 * Fragment-component contract: fills the injected fields of a TopicFeedFragment.
 */
public interface TopicFeedFragmentInjector {
  void injectTopicFeedFragment(TopicFeedFragment topicFeedFragment);
}
