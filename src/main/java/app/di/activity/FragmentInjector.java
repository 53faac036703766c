/*
 * Concrete fragment component returned by ScopeBundle.build; each inject method writes fields on
 * one fragment, dialog or view directly. Most assign a fresh AnalyticsTracker or DelayedCounter
 * per call, so no two fragments share one of those. The rest read shared objects from the
 * application component's providers through app, or from the activity component's providers and
 * factory methods through module. The constructor stores app and module only.
 */
package app.di.activity;

import app.log.ActionUtils;

import app.analytics.AnalyticsTracker;

import feed.CategoryFeedFragment;
import feed.FeedFragment;
import feed.LocalFeedFragment;
import feed.RecentFeedFragment;
import feed.SavedFeedFragment;
import feed.TopicFeedFragment;
import feed.TrendingFeedFragment;

import matrimony.csat.CsatPopupFragment;
import feedback.FeedbackFormFragment;
import feedback.RatingFragment;

import filters.FilterFragment;

import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment;
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment;
import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment;
import lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragment;
import lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragment;
import lokal.libraries.common.ui.fragments.LoginFragment;
import lokal.libraries.common.utils.DelayedCounter;

import overlay.OverlayView;

import app.profile.sheets.ProfilePhotoUploadFragment;

import screens.ChatListFragment;
import screens.HomeFragment;
import screens.InterestsFragment;
import screens.MatchesFragment;
import screens.NotificationsFragment;
import screens.ProfileDetailsFragment;
import screens.ShortlistFragment;

public final class FragmentInjector extends FragmentComponentBase {

  /**
   * Application component, source of the repository, profile API and analytics manager providers
   * used below.
   */
  public final AppComponent2 app;
  /**
   * Activity component implementation, source of the view model factory, the helper provider and
   * the profile presenter.
   */
  public final ActivityComponentImpl module;

  public FragmentInjector(
      AppComponent2 app,
      AppComponent component,
      ActivityComponentImpl module) {
    this.app = app;
    this.module = module;
  }

  @Override
  public final void injectFeedFragment(FeedFragment f) {
    // A new counter per call; no other FeedFragment field is set here.
    f.delayedCounter = new DelayedCounter();
  }

  /**
   * The connectivity-aware dialog base declares no injected fields, so nothing is set.
   */
  @Override
  public final void onPrefsHelper(downtime.ConnectivityAwareFragment fragment) {
  }

  /**
   * The account-deletion and feedback dialogs: each gets its own analytics tracker; the feedback
   * form also gets the application's repository, which performs its submit call.
   */
  @Override
  public final void onFeedbackDialog(app.deletion.ui.WriteToUsFragment fragment) {
    fragment.presenter = new AnalyticsTracker();
    // Whether repeated injections share one repository depends on the scope of that provider, not
    // on this method.
    fragment.feedbackRepo = app.getRepositoryProvider().get();
  }

  @Override
  public final void onDeleteProfileDialog(app.deletion.ui.DeleteProfileDialog fragment) {
    // Two separate tracker instances, one per field, not one shared object.
    fragment.analyticsEventsTracker = new AnalyticsTracker();
    fragment.analyticsEventTracker = new AnalyticsTracker();
  }

  @Override
  public final void onProfilePicDialog(app.deletion.ui.ProfilePicDialog fragment) {
    fragment.analytics = new AnalyticsTracker();
  }

  @Override
  public final void onPrivateProfileDialog(app.deletion.ui.PhoneRequestDialog fragment) {
    fragment.analytics = new AnalyticsTracker();
  }

  @Override
  public final void onProfileRelationFragmentHost(app.deletion.ui.ProfileRelationFragmentHost fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  /**
   * The profile-form pages: each gets its own counter and analytics tracker; the container pages
   * declare no injected fields.
   */
  @Override
  public final void injectInto(app.fragment.MatrimonyProfileFragment fragment) {
    fragment.timer = new DelayedCounter();
  }

  @Override
  public final void onPersonalInfoReady(app.fragment.PersonalInfoFragment fragment) {
    fragment.analytics = new AnalyticsTracker();
  }

  @Override
  public final void onProfessionalReady(app.fragment.ProfessionalInfoFragment fragment) {
    fragment.analytics = new AnalyticsTracker();
  }

  @Override
  public final void onEducationReady(app.fragment.EducationInfoFragment fragment) {
    fragment.analytics = new AnalyticsTracker();
  }

  @Override
  public final void onFormReady(app.fragment.SocialInfoFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void onContainerReady(app.fragment.ContainerState fragment) {
  }

  @Override
  public final void onExtraInfoReady(app.fragment.ContainerFragment fragment) {
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Fragments get their view model factory through the activity component's createViewModel, the
    // same method the activity-level getHiltInternalFactoryFactory uses.
    return module.createViewModel();
  }

  @Override
  public final void injectProfilePhotoUploadFragment(ProfilePhotoUploadFragment l) {
    // A new call to createProfilePresenter on every injection; SubmitQueryFragment fills its field
    // the same way.
    l.matrimonyRepository = module.createProfilePresenter();
  }

  @Override
  public final void injectOverlayView(OverlayView p) {
    // Read through the activity component's helper provider, the same one FeedbackFormFragment's
    // sessionHelper uses.
    p.promotionHelper = module.getHelperProvider().get();
  }

  @Override
  public final void injectTopicFeedFragment(TopicFeedFragment fragment) {
    fragment.delayedCounter = new DelayedCounter();
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectShortlistFragment(ShortlistFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectHomeFragment(HomeFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
    // One field comes from a per-call tracker, the other from the application component's profile
    // API provider.
    fragment.localisationHelper = app.getProfileApiProvider().get();
  }

  @Override
  public final void injectFilterFragment(FilterFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectInterestsFragment(InterestsFragment t) {
    t.analyticsEventsTracker = new AnalyticsTracker();
    // Two separate trackers, one per field.
    t.adapterAnalyticsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectCategoryFeedFragment(CategoryFeedFragment fragment) {
    fragment.delayedCounter = new DelayedCounter();
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectMatchesFragment(MatchesFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectCustomerFeedbackFragment(CustomerFeedbackFragment customerFeedbackFragment) {
    customerFeedbackFragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectSavedFeedFragment(SavedFeedFragment fragment) {
    fragment.delayedCounter = new DelayedCounter();
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectLocationSelectionFragment(LocationSelectionFragment locationSelectionFragment) {
    locationSelectionFragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectLocalFeedFragment(LocalFeedFragment fragment) {
    fragment.delayedCounter = new DelayedCounter();
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectTrendingFeedFragment(TrendingFeedFragment fragment) {
    fragment.delayedCounter = new DelayedCounter();
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectSubmitQueryFragment(SubmitQueryFragment submitQueryFragment) {
    // Three sources in one method: the activity component's presenter, the application component's
    // repository provider and a fresh tracker.
    submitQueryFragment.matrimonyRepository = module.createProfilePresenter();
    submitQueryFragment.repository = app.getRepositoryProvider().get();
    submitQueryFragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectChatListFragment(ChatListFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectRecentFeedFragment(RecentFeedFragment fragment) {
    fragment.delayedCounter = new DelayedCounter();
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectGenderSelectionFragment(GenderSelectionFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectFeedbackFormFragment(FeedbackFormFragment fragment) {
    ActivityComponentImpl module = this.module;
    // The helper comes from the same provider that OverlayView's promotionHelper uses.
    fragment.sessionHelper = module.getHelperProvider().get();
    module.getHelperProvider().get();
    ActionUtils.checkProvidedNotNull(module.getSingletonComponent().getAppModule().app);
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectCsatPopupFragment(CsatPopupFragment a) {
    a.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectLoginFragment(LoginFragment loginFragment) {
    loginFragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectRatingFragment(RatingFragment fragment) {
    fragment.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectProfileDetailsFragment(ProfileDetailsFragment p) {
    p.analyticsEventsTracker = new AnalyticsTracker();
    // The manager comes from the application component's provider, while the events tracker is new
    // for this fragment.
    p.analyticsManager = app.getAnalyticsManagerProvider().get();
  }

  @Override
  public final void injectNotificationsFragment(NotificationsFragment x) {
    x.analyticsEventsTracker = new AnalyticsTracker();
  }

  @Override
  public final void injectProfileCreationFragment(MatrimonyProfileCreationFragment matrimonyProfileCreationFragment) {
    matrimonyProfileCreationFragment.analyticsEventsTracker = new AnalyticsTracker();
  }

}
