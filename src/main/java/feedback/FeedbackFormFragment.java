package feedback;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;
import app.permissions.ImageListHolder;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class FeedbackFormFragment extends Fragment {

  public ImageListHolder sessionHelper;
  public AnalyticsTracker analyticsEventsTracker;
}
