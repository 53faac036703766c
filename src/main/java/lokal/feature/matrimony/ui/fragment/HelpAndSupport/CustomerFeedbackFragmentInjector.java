package lokal.feature.matrimony.ui.fragment.HelpAndSupport;

/**
 * Fragment-component contract: fills the injected fields of a CustomerFeedbackFragment.
 */
public interface CustomerFeedbackFragmentInjector {
  void injectCustomerFeedbackFragment(CustomerFeedbackFragment customerFeedbackFragment);
}
