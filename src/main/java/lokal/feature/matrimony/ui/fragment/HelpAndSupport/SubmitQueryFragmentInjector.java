package lokal.feature.matrimony.ui.fragment.HelpAndSupport;

/**
 * Fragment-component contract: fills the injected fields of a SubmitQueryFragment.
 */
public interface SubmitQueryFragmentInjector {
  void injectSubmitQueryFragment(SubmitQueryFragment submitQueryFragment);
}
