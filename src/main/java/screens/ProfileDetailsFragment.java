package screens;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class ProfileDetailsFragment extends Fragment {

  public AnalyticsTracker analyticsEventsTracker;
  public AnalyticsManager analyticsManager;
}
