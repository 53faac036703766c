package screens;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;
import app.api.LanguageApi;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class HomeFragment extends Fragment {

  public AnalyticsTracker analyticsEventsTracker;
  public LanguageApi localisationHelper;
}
