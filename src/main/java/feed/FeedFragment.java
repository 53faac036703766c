package feed;

import androidx.fragment.app.Fragment;
import lokal.libraries.common.utils.DelayedCounter;

/**
 * Fragment whose fields the fragment component fills when it is injected.
 */
public class FeedFragment extends Fragment {

  public DelayedCounter delayedCounter;
}
