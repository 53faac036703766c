/*
 * Injects dependencies into the matrimony and common screens of one activity, using the singleton
 * and activity-retained components it is built with. Each init overload null-asserts its screen
 * and sets the same four fields (analyticsTracker, analyticsManager, authService, popupController)
 * before adding screen-specific ones. Four activity-scoped providers are built lazily through
 * SwitchingProvider and cached by DoubleCheck. They hand out one ImageListHolder, AnimationState,
 * LocationFetcher and activity for the component's life, while the create helpers build a new
 * object on every call. getDependencyPair and the view model key set feed Hilt's default view
 * model factory through createViewModel. Providers must only be read after the constructor has
 * assigned every field, because SwitchingProvider reads those fields back from the component.
 */
package app.di.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.common.collect.ImmutableSet
import androidx.activity.ComponentActivity
import app.permissions.LocationFetcher
import app.permissions.ImageListHolder
import app.permissions.NotificationPopupManager
import javax.inject.Provider
import inapp.action.StringResources
import io.reactivex.disposables.CompositeDisposable
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import matrimony.api.AttachmentUploader
import matrimony.api.PaymentService
import matrimony.api.ProfilePresenter
import deeplink.AnimationState
import deeplink.DeepLinkHandler
import app.remote.repo.TokenRegistrar
import app.analytics.AnalyticsTracker
import get.lokal.matrimony.ui.activity.LocationActivity
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import get.lokal.matrimony.viewmodel.LocationViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.ZalteTorActivity
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityV2
import lokal.feature.matrimony.ui.features.payments.PaymentFailedActivity
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity
import lokal.feature.matrimony.viewmodel.AskLocationViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.libraries.common.ui.activities.ZoomActivity
import lokal.libraries.common.viewmodel.LanguageSwitchViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.libraries.common.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.libraries.common.viewmodel.ServerDowntimeViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.libraries.common.viewmodel.StartUpConfigViewModel_HiltModules_KeyModule_ProvideFactory

class ActivityComponentImpl : AppComponentBase {
    /**
     * Same object as this; getScopeBundle and createInstance pass it along with the two parent
     * components.
     */
    val self: ActivityComponentImpl = this
    /**
     * Supplies the app-wide providers (analytics manager, auth service, network state,
     * connectivity, sso, job) and the app context that every create helper checks for null before
     * use.
     */
    val singletonComponent: AppComponent2
    /**
     * Paired with singletonComponent in getDependencyPair, getScopeBundle and createInstance; no
     * init overload reads it directly.
     */
    val activityRetainedComponent: AppComponent
    val activityModule: StringResources
    /**
     * Returned by SwitchingProvider id 1 as the ComponentActivity, and passed straight into the
     * splash screen's DeepLinkHandler.
     */
    val activity: Activity

    // Fields for helper caching
    val activityProvider: Provider<ComponentActivity>
    /**
     * Built by id 0 from activityProvider, so the first get also resolves and caches the activity;
     * LocationFetcher receives this same holder.
     */
    val helperProvider: Provider<ImageListHolder>
    val feedbackProvider: Provider<AnimationState>
    /**
     * Id 3; its first get also forces activityProvider and helperProvider, so the fetcher and
     * every popup manager work on one ImageListHolder.
     */
    val controllerProvider: Provider<LocationFetcher>

    /**
     * All four inputs are stored before the providers are wrapped. The SwitchingProviders only
     * read the component when get is called, and the constructor never calls get, so the order of
     * the provider assignments does not matter.
     */
    constructor(
        singletonComponent: AppComponent2,
        activityRetainedComponent: AppComponent,
        activityModule: StringResources,
        activity: Activity
    ) : super() {
        // The parent components are kept for the component's whole life; every create helper and
        // init overload reads singletonComponent on demand instead of copying its providers.
        this.singletonComponent = singletonComponent
        this.activityRetainedComponent = activityRetainedComponent
        this.activityModule = activityModule
        this.activity = activity
        // DoubleCheck.provider calls the inner SwitchingProvider at most once and returns that
        // first result on every later get, which is what makes these four bindings per-component
        // singletons.
        this.activityProvider = DoubleCheck.provider(SwitchingProvider<ComponentActivity>(this, 1))
        // Every screen that asks for an ImageListHolder, directly or through
        // createNotificationPopupManager, gets this same instance for the life of this component.
        this.helperProvider = DoubleCheck.provider(SwitchingProvider<ImageListHolder>(this, 0))
        // The splash state is scoped here, so repeated injection into the splash screen reuses one
        // instance per component.
        this.feedbackProvider = DoubleCheck.provider(SwitchingProvider<AnimationState>(this, 2))
        this.controllerProvider = DoubleCheck.provider(SwitchingProvider<LocationFetcher>(this, 3))
    }

    /**
     * Returns the class names of the Hilt view models keyed for this activity, some as string
     * literals and others from each view model's key module. ImmutableSet keeps this order and
     * would drop a repeated name.
     */
    override fun obtainViewModelKeys(): ImmutableSet<String> {
        return ImmutableSet.of(
            "lokal.feature.matrimony.feed.alerts.AlertViewModel",
            AskLocationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            "lokal.feature.matrimony.ui.creationV2.CreationViewModelV2",
            "lokal.external.payment.google.viewmodel.GoogleBillingViewModel",
            HelpAndSupportViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            "lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel",
            "lokal.feature.matrimony.feed.home.HomeViewModel",
            "lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel",
            LanguageSwitchViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            LocationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            "lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel",
            "lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel",
            "lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel",
            MatrimonyPackageListingViewModelV2_HiltModules_KeyModule_ProvideFactory.provide(),
            MatrimonyPackageViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            MatrimonyPhotoSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            MatrimonyProfileCreationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            MatrimonyProfileDetailViewModelV2_HiltModules_KeyModule_ProvideFactory.provide(),
            MatrimonyProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            MatrimonyViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            "lokal.feature.matrimony.ui.activity.MembershipViewModel",
            "lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel",
            PostLoginBlockerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            "lokal.feature.matrimony.feed.profile.ProfileViewModel",
            "lokal.feature.matrimony.payment.razorpay.RazorpayViewModel",
            ReportUserProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            SelfProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            ServerDowntimeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            StartUpConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
            "lokal.feature.matrimony.feed.unlocks.UnlocksViewModel"
        )
    }

    /**
     * Builds a new pair from the two parent components on each call; createViewModel passes it to
     * the view model factory.
     */
    override fun getDependencyPair(): DependencyPair {
        return DependencyPair(this.singletonComponent, this.activityRetainedComponent)
    }

    /**
     * Like getDependencyPair, but adds this component as the third member.
     */
    override fun getScopeBundle(): ScopeBundle {
        return ScopeBundle(this.singletonComponent, this.activityRetainedComponent, self)
    }

    /**
     * Hands the view model keys and the dependency pair to Hilt's InternalFactoryFactory, which
     * the default view model factories build on.
     */
    override fun createViewModel(): DefaultViewModelFactories.InternalFactoryFactory {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.getViewModelKeys(), this.getDependencyPair())
    }

    /**
     * A new ActivityModule per call, built from the same three components as getScopeBundle.
     */
    override fun createInstance(): ActivityModule {
        return ActivityModule(this.singletonComponent, this.activityRetainedComponent, self)
    }

    /**
     * Every overload below starts the same way. The !! throws NullPointerException for a null
     * screen, and then the four common fields are set. popupController is a new
     * NotificationPopupManager each time, but all of them wrap the one ImageListHolder.
     */
    override fun init(activity: MatrimonySplashActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        // The deep link handler gets its own AnalyticsTracker, separate from
        // activity.analyticsTracker, and a fresh read of the analytics manager provider.
        val analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        val tracker = AnalyticsTracker()
        val context = this.singletonComponent.appModule.app
        // Throws NullPointerException if the app module supplies no context, before TokenRegistrar
        // is built from it.
        Preconditions.checkNotNullFromProvides(context)
        val tokenRegistrar = TokenRegistrar(context)
        // Built with the component's stored activity, not the splash parameter, plus a
        // TokenRegistrar over the app context.
        activity.deeplinkHelper = DeepLinkHandler(
            this.activity,
            analyticsManager,
            tracker,
            tokenRegistrar
        )
        activity.splashHelper = feedbackProvider.get()
        activity.remoteConfigHelper = this.singletonComponent.jobProvider.get()
    }

    override fun init(activity: MatrimonyProfileCreationActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.profileRepository = createProfilePresenter()
        createAttachmentUploader()
        // analytics is a second AnalyticsTracker, distinct from the analyticsTracker set at the
        // top of this method.
        activity.analytics = AnalyticsTracker()
    }

    /**
     * The dynamic profile form's steps render with the location helper; its result launchers
     * register now, while the screen is being created.
     */
    override fun init(activity: lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        // The first get builds the LocationFetcher from the activity and the shared
        // ImageListHolder, and DoubleCheck keeps it for any later get in this component.
        controllerProvider.get()
    }

    override fun init(activity: MatrimonyFullScreenImageActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
    }

    override fun init(activity: AdvertiserFeedbackWebViewActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        // csatAnalytics is another new AnalyticsTracker, not the object in analyticsTracker.
        activity.csatAnalytics = AnalyticsTracker()
    }

    override fun init(activity: HelpAndSupportActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.analyticsEventsTracker = AnalyticsTracker()
    }

    override fun init(activity: ZalteTorActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.analytics = AnalyticsTracker()
        activity.presenter = createPaymentService()
    }

    /**
     * Both package listing screens receive their own fresh ProfilePresenter and PaymentService,
     * plus the object from the singleton networkStateProvider.
     */
    override fun init(old: MatrimonyPackageListingActivity?) {
        old!!.analyticsTracker = AnalyticsTracker()
        old.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        old.authService = this.singletonComponent.authServiceProvider.get()
        old.popupController = createNotificationPopupManager()
        old.pendingRequest = createProfilePresenter()
        old.validationRequest = createPaymentService()
        old.statusViewModel = this.singletonComponent.networkStateProvider.get()
    }

    override fun init(activity: MatrimonyProfilePhotoSelectionActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.analyticsEventsTracker = AnalyticsTracker()
        // helperProvider is scoped, so this holder is the same object passed into
        // popupController above.
        activity.permissionHelper = helperProvider.get()
    }

    /**
     * This screen gets the most wiring. A new uploader, presenter and main-thread Handler are
     * built on each injection, and it also takes the singleton connectivity and sso objects and
     * the shared ImageListHolder.
     */
    override fun init(activity: MatrimonyVerificationActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.attachmentUploader = createAttachmentUploader()
        activity.analytics = AnalyticsTracker()
        activity.imageSelection = this.singletonComponent.connectivityProvider.get()
        activity.taskExecutor = createProfilePresenter()
        // Looper.getMainLooper() makes work posted to this handler run on the UI thread, whichever
        // thread posts it.
        activity.uiHandler = Handler(Looper.getMainLooper())
        activity.broadcastManager = this.singletonComponent.ssoProvider.get()
        // This is the same holder that the popupController set above wraps.
        activity.imageHolder = helperProvider.get()
    }

    override fun init(activity: GalleryActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        // selection, like mediaHelper in ImageEditActivity, comes from the singleton
        // connectivityProvider.
        activity.selection = this.singletonComponent.connectivityProvider.get()
        activity.analytics = AnalyticsTracker()
        activity.permissions = helperProvider.get()
    }

    override fun init(activity: ImageEditActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.analytics = AnalyticsTracker()
        activity.mediaHelper = this.singletonComponent.connectivityProvider.get()
        // loader is the shared ImageListHolder too, so gallery and edit screens injected by one
        // component see one holder.
        activity.loader = helperProvider.get()
    }

    override fun init(activity: ZoomActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
    }

    override fun init(activity: MatrimonySelfProfileDetailActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.profileLoader = createProfilePresenter()
        activity.analytics = AnalyticsTracker()
        helperProvider.get()
    }

    override fun init(activity: MatrimonySelectedPackageActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        // repository here is an AttachmentUploader, built new on each call around the app context.
        activity.repository = createAttachmentUploader()
        activity.paymentService = createPaymentService()
        activity.viewModel = this.singletonComponent.networkStateProvider.get()
    }

    override fun init(activity: MatrimonyProfileDetailsActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
        activity.analytics = AnalyticsTracker()
        activity.presenter = createProfilePresenter()
        // The app context is checked here even though createProfilePresenter already checked it
        // above.
        Preconditions.checkNotNullFromProvides(this.singletonComponent.appModule.app)
        helperProvider.get()
        createAttachmentUploader()
    }

    override fun init(v2: MatrimonyPackageListingActivityOld?) {
        v2!!.analyticsTracker = AnalyticsTracker()
        v2.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        v2.authService = this.singletonComponent.authServiceProvider.get()
        v2.popupController = createNotificationPopupManager()
        v2.pendingRequest = createProfilePresenter()
        // paymentVerifier is a fresh PaymentService, so this screen disposes its own subscriptions
        // independently of any other screen.
        v2.paymentVerifier = createPaymentService()
        v2.campaignHolder = this.singletonComponent.networkStateProvider.get()
    }

    override fun init(activity: LocationActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
    }

    // payments
    override fun init(activity: MatrimonyPackageListingActivityV2?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
    }

    override fun init(activity: PaymentFailedActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
    }

    override fun init(activity: UnlockedProfilesActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.popupController = createNotificationPopupManager()
    }

    /**
     * Each call builds a new PaymentService with its own CompositeDisposable; nothing is cached.
     */
    fun createPaymentService(): PaymentService {
        val context = this.singletonComponent.appModule.app
        Preconditions.checkNotNullFromProvides(context)
        return PaymentService(context, CompositeDisposable())
    }

    /**
     * Builds a new manager on each call, but every one wraps the single ImageListHolder cached in
     * helperProvider. The app context null check runs before that holder is requested.
     */
    fun createNotificationPopupManager(): NotificationPopupManager {
        val context = this.singletonComponent.appModule.app
        Preconditions.checkNotNullFromProvides(context)
        return NotificationPopupManager(context, helperProvider.get())
    }

    /**
     * New uploader per call; it needs only the app context, which is null-checked first.
     */
    fun createAttachmentUploader(): AttachmentUploader {
        val context = this.singletonComponent.appModule.app
        Preconditions.checkNotNullFromProvides(context)
        return AttachmentUploader(context)
    }

    /**
     * Each call creates a new ProfilePresenter and CompositeDisposable, so screens never share this
     * one.
     */
    fun createProfilePresenter(): ProfilePresenter {
        val context = this.singletonComponent.appModule.app
        Preconditions.checkNotNullFromProvides(context)
        return ProfilePresenter(context, CompositeDisposable())
    }

    /**
     * Routes one Provider class to four bindings by switchId. The constructor of
     * ActivityComponentImpl pairs each id with its type and wraps every instance in DoubleCheck.
     */
    class SwitchingProvider<T> : Provider<T> {
        val componentImpl: ActivityComponentImpl
        /**
         * Chooses the branch in get: 0 for the holder, 1 for the activity, 2 for AnimationState
         * and 3 for LocationFetcher.
         */
        val switchId: Int

        constructor(componentImpl: ActivityComponentImpl, switchId: Int) {
            this.componentImpl = componentImpl
            this.switchId = switchId
        }

        // Ids match the scoped providers created in the component's constructor
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // The cast to T is unchecked because T is erased, so pairing an id with the wrong T
            // fails later, with ClassCastException where the caller uses the value. Any id outside
            // 0 to 3 throws AssertionError carrying the id.
            when (this.switchId) {
                0 -> {
                    // Reads the scoped activity provider, so building the holder also caches the
                    // activity in this component.
                    return ImageListHolder(componentImpl.activityProvider.get()) as T
                }

                // If activity is not a ComponentActivity, the failure surfaces in the caller of
                // activityProvider.get(), for example while an ImageListHolder is being built.
                1 -> {
                    // Activity context supplied through the activity module
                    return componentImpl.activity as T
                }

                2 -> {
                    // Takes no arguments, so the only state it shares is whatever it builds
                    // itself, held once per component by DoubleCheck.
                    return AnimationState() as T
                }

                3 -> {
                    // Both arguments come from scoped providers, so the fetcher and every popup
                    // manager share one ImageListHolder, whichever is requested first.
                    return LocationFetcher(
                        componentImpl.activityProvider.get(),
                        componentImpl.helperProvider.get()
                    ) as T
                }

                else -> throw AssertionError(this.switchId)
            }
        }
    }
}
