package lokal.feature.matrimony.ui.fragment.profile.creation;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;
import binding.IncludedLayoutBinding;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class MatrimonyProfileCreationFragment extends Fragment {

  public AnalyticsTracker analyticsEventsTracker;

  public IncludedLayoutBinding binding;
}
