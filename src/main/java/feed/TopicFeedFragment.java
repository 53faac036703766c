package feed;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;
import lokal.libraries.common.utils.DelayedCounter;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class TopicFeedFragment extends Fragment {

  public DelayedCounter delayedCounter;
  public AnalyticsTracker analyticsEventsTracker;
}
