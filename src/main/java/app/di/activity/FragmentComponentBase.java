/*
 * Fragment-level component contract: it combines Hilt's fragment component, its view model factory
 * entry point and one injector or listener interface per fragment, dialog or view that receives
 * fields. The class adds no members of its own. FragmentInjector, which ScopeBundle builds, is the
 * concrete class that must implement each abstract method these interfaces declare. Imports cover
 * the feed, feedback, filters, jobs, news, overlay, photo, referral, reviews and screens
 * injectors, while the deletion, help, profile-creation, login and profile-form interfaces are
 * written fully qualified in the list.
 */
package app.di.activity;

import feed.CategoryFeedFragmentInjector;
import feed.FeedFragmentInjector;
import feed.LocalFeedFragmentInjector;
import feed.RecentFeedFragmentInjector;
import feed.SavedFeedFragmentInjector;
import feed.TopicFeedFragmentInjector;
import feed.TrendingFeedFragmentInjector;

import feedback.CsatPopupFragmentInjector;
import feedback.FeedbackFormFragmentInjector;
import feedback.RatingFragmentInjector;

import filters.FilterFragmentInjector;
import filters.FilterSheetInjector;
import filters.RangeFragmentInjector;
import filters.SortFragmentInjector;

import jobs.JobDetailsFragmentInjector;
import jobs.JobListFragmentInjector;

import news.NewsFragmentInjector;

import overlay.BannerFragmentInjector;
import overlay.OverlayViewInjector;
import overlay.PopupFragmentInjector;

import photo.PhotoPickerFragmentInjector;
import photo.ProfilePhotoUploadFragmentInjector;

import referral.InviteFragmentInjector;
import referral.ReferralFragmentInjector;
import referral.RewardsFragmentInjector;

import reviews.ReviewFragmentInjector;
import reviews.ReviewListFragmentInjector;

import screens.ChatListFragmentInjector;
import screens.HomeFragmentInjector;
import screens.InterestsFragmentInjector;
import screens.MatchesFragmentInjector;
import screens.NotificationsFragmentInjector;
import screens.ProfileDetailsFragmentInjector;
import screens.ShortlistFragmentInjector;

/**
 * Adding an interface to this list stops FragmentInjector from compiling until it gets a matching
 * method, unless the interface supplies a default; the order of the list carries no meaning, since
 * Java resolves each method by signature.
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent,
                                                       dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
                                                       dagger.hilt.internal.GeneratedComponent,
                                                       app.deletion.ui.PrefsHelperListener,
                                                       app.deletion.ui.FeedbackDialogListener,
                                                       app.deletion.ui.DeleteProfileDialogInjector,
                                                       app.deletion.ui.ProfilePicDialogListener,
                                                       app.deletion.ui.PrivateProfileDialogListener,
                                                       app.deletion.ui.ProfileRelationFragmentHostListener,
                                                       lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragmentInjector,
                                                       lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragmentInjector,
                                                       lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragmentInjector,
                                                       lokal.feature.matrimony.ui.fragment.profile.creation.LocationSelectionFragmentInjector,
                                                       lokal.feature.matrimony.ui.fragment.profile.creation.MatrimonyProfileCreationFragmentInjector,
                                                       auth.LoginFragmentInjector,
                                                       app.fragment.FragmentInjector,
                                                       app.fragment.PersonalInfoListener,
                                                       app.fragment.ProfessionalInfoListener,
                                                       app.fragment.EducationInfoListener,
                                                       app.fragment.ProfileFormListener,
                                                       app.fragment.PutFloatAction,
                                                       app.fragment.TokenType,
                                                       BannerFragmentInjector,
                                                       PopupFragmentInjector,
                                                       OverlayViewInjector,
                                                       PhotoPickerFragmentInjector,
                                                       ProfilePhotoUploadFragmentInjector,
                                                       HomeFragmentInjector,
                                                       MatchesFragmentInjector,
                                                       ProfileDetailsFragmentInjector,
                                                       ShortlistFragmentInjector,
                                                       InterestsFragmentInjector,
                                                       ChatListFragmentInjector,
                                                       NotificationsFragmentInjector,
                                                       SortFragmentInjector,
                                                       RangeFragmentInjector,
                                                       FilterFragmentInjector,
                                                       FilterSheetInjector,
                                                       CsatPopupFragmentInjector,
                                                       ReviewFragmentInjector,
                                                       ReviewListFragmentInjector,
                                                       RatingFragmentInjector,
                                                       FeedbackFormFragmentInjector,
                                                       ReferralFragmentInjector,
                                                       InviteFragmentInjector,
                                                       RewardsFragmentInjector,
                                                       FeedFragmentInjector,
                                                       CategoryFeedFragmentInjector,
                                                       TopicFeedFragmentInjector,
                                                       LocalFeedFragmentInjector,
                                                       SavedFeedFragmentInjector,
                                                       RecentFeedFragmentInjector,
                                                       TrendingFeedFragmentInjector,
                                                       JobDetailsFragmentInjector,
                                                       JobListFragmentInjector,
                                                       NewsFragmentInjector {
}
