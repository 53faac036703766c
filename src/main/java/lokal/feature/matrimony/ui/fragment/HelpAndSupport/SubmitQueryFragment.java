package lokal.feature.matrimony.ui.fragment.HelpAndSupport;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;
import matrimony.api.ProfilePresenter;
import matrimony.repo.SearchRepositoryImpl;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class SubmitQueryFragment extends Fragment {

  public ProfilePresenter matrimonyRepository;
  public SearchRepositoryImpl repository;
  public AnalyticsTracker analyticsEventsTracker;
}
