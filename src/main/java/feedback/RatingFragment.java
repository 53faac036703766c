package feedback;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class RatingFragment extends Fragment {

  public AnalyticsTracker analyticsEventsTracker;
}
