package lokal.feature.matrimony.ui.fragment.HelpAndSupport;

import androidx.fragment.app.Fragment;
import app.analytics.AnalyticsTracker;
import app.analytics.params.AnalyticsEventBuilder;
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel;
import matrimony.api.ProfilePresenter;
import matrimony.repo.SearchRepositoryImpl;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class SubmitQueryFragment extends Fragment {

  public ProfilePresenter matrimonyRepository;
  public SearchRepositoryImpl repository;
  public AnalyticsTracker analyticsEventsTracker;
  public HelpAndSupportViewModel viewModel;
  /** Params sent with this screen's tap events. */
  public final AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder();
}
