package app.di.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import appcontext.ContextModule
import com.google.common.collect.ImmutableSet
import factory.ViewModelComponentBuilder
import feedback.FeedbackScreenActivity
import host.HostActivity
import imagelist.ImageListController
import app.permissions.ImageListHolder
import imagelist.ImageListPresenter
import inject.Provider
import inapp.action.StringResources
import notifier.ProfileNotifier
import payment.PaymentFlow
import review.ReviewComponent
import review.ReviewManager
import review.ReviewManagerProvider
import scope.DoubleCheck
import matrimony.api.AttachmentUploader
import matrimony.api.PaymentService
import matrimony.api.ProfilePresenter
import splash.DeeplinkHelper
import splash.SplashHelper
import app.remote.repo.TokenRegistrar
import tracking.AnalyticsTracker
import app.log.ActionUtils
import get.lokal.matrimony.ui.activity.LocationActivity
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import get.lokal.matrimony.viewmodel.LocationViewModel_HiltModules_KeyModule_ProvideFactory
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.ZalteTorActivity
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity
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
    val self: ActivityComponentImpl = this
    val singletonComponent: AppComponent2
    val activityRetainedComponent: AppComponent
    val activityModule: StringResources
    val activity: Activity

    // Fields for helper caching
    val activityProvider: Provider<HostActivity>
    val helperProvider: Provider<ImageListHolder>
    val feedbackProvider: Provider<SplashHelper>
    val controllerProvider: Provider<ImageListController>

    constructor(
        singletonComponent: AppComponent2,
        activityRetainedComponent: AppComponent,
        activityModule: StringResources,
        activity: Activity
    ) : super() {
        this.singletonComponent = singletonComponent
        this.activityRetainedComponent = activityRetainedComponent
        this.activityModule = activityModule
        this.activity = activity
        // activityProvider must be assigned before helperProvider and controllerProvider are first
        // read, because their switch cases call activityProvider.get(); DoubleCheck makes each
        // provider return one cached instance per component.
        this.activityProvider = DoubleCheck.provider(SwitchingProvider<HostActivity>(this, 1))
        // Every screen that asks for an ImageListHolder, directly or through createTertiaryHelper,
        // gets this same instance for the life of this component.
        this.helperProvider = DoubleCheck.provider(SwitchingProvider<ImageListHolder>(this, 0))
        // SplashHelper is scoped here, so repeated injection into the splash screen reuses one
        // instance per component.
        this.feedbackProvider = DoubleCheck.provider(SwitchingProvider<SplashHelper>(this, 2))
        // The controller is built from the scoped activity and holder, so it shares the same
        // ImageListHolder that was injected into screens.
        this.controllerProvider = DoubleCheck.provider(SwitchingProvider<ImageListController>(this, 3))
    }

    /**
     * Keys name the view models this activity scope may create; some come from generated key
     * factories and others are written as literal class names, and the set rejects nothing on
     * duplicates but keeps one copy.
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
     * A fresh pair is built on each call; it only bundles the two parent components and holds no
     * state of its own.
     */
    override fun getDepedencyPair(): DependencyPair {
        return DependencyPair(this.singletonComponent, this.activityRetainedComponent)
    }

    override fun getScopeBundle(): ScopeBundle {
        return ScopeBundle(this.singletonComponent, this.activityRetainedComponent, self)
    }

    /**
     * Keys and parent components are read again on every call, so each builder sees the same fixed
     * key set.
     */
    override fun createViewModel(): ViewModelComponentBuilder.Builder {
        return ViewModelComponentBuilder.Builder(this.obtainViewModelKeys(), this.getDepedencyPair())
    }

    override fun createInstance(): ActivityModule {
        return ActivityModule(this.singletonComponent, this.activityRetainedComponent, self)
    }

    /**
     * A null activity throws here through the non-null assertion; every init overload below
     * follows the same rule.
     */
    override fun init(activity: MatrimonySplashActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        // The deeplink helper gets its own analytics manager reference and a new tracker rather
        // than the ones just set on the activity.
        val analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        val tracker = AnalyticsTracker()
        val context = this.singletonComponent.appModule.app
        // The application context must be present before TokenRegistrar is built, since
        // checkNotNull fails fast on a missing app.
        ActionUtils.checkNotNull(context)
        val tokenRegistrar = TokenRegistrar(context)
        // Built with the activity held by this component, not the one passed in, so both must
        // refer to the same screen.
        activity.deeplinkHelper = DeeplinkHelper(
            this.activity,
            analyticsManager,
            tracker,
            tokenRegistrar
        )
        activity.splashHelper = feedbackProvider.get()
        activity.remoteConfigHelper = this.singletonComponent.remoteConfigHelperProvider.get()
    }

    override fun init(activity: MatrimonyProfileCreationActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.profileRepository = createLocationHelper()
        // The result is dropped; the call only runs its context check and constructor.
        createConnectivityHelper()
        activity.analytics = AnalyticsTracker()
    }

    override fun init(activity: MatrimonyFullScreenImageActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
    }

    override fun init(activity: AdvertiserFeedbackWebViewActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.csatAnalytics = AnalyticsTracker()
    }

    override fun init(activity: HelpAndSupportActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.analyticsEventsTracker = AnalyticsTracker()
    }

    override fun init(activity: ZalteTorActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.analytics = AnalyticsTracker()
        activity.presenter = createSecondaryHelper()
    }

    override fun init(old: MatrimonyPackageListingActivityOld?) {
        old!!.analyticsTracker = AnalyticsTracker()
        old.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        old.authService = this.singletonComponent.authServiceProvider.get()
        old.imageListPresenter = createTertiaryHelper()
        old.pendingRequest = createLocationHelper()
        old.validationRequest = createSecondaryHelper()
        old.statusViewModel = this.singletonComponent.networkStateProvider.get()
    }

    override fun init(activity: MatrimonyProfilePhotoSelectionActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.analytics = AnalyticsTracker()
        // helperProvider is scoped, so this holder is the same object passed into
        // imageListPresenter above.
        activity.imageList = helperProvider.get()
    }

    override fun init(activity: MatrimonyVerificationActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.attachmentUploader = createConnectivityHelper()
        activity.analytics = AnalyticsTracker()
        activity.imageSelection = this.singletonComponent.connectivityProvider.get()
        activity.taskExecutor = createLocationHelper()
        // Bound to the main looper so posted work runs on the UI thread whatever thread injection
        // happens on.
        activity.uiHandler = Handler(Looper.getMainLooper())
        activity.broadcastManager = this.singletonComponent.ssoProvider.get()
        activity.imageHolder = helperProvider.get()
    }

    override fun init(activity: GalleryActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.selection = this.singletonComponent.connectivityProvider.get()
        activity.analytics = AnalyticsTracker()
        activity.permissions = helperProvider.get()
    }

    override fun init(activity: ImageEditActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.analytics = AnalyticsTracker()
        activity.selection = this.singletonComponent.connectivityProvider.get()
        activity.imageHolder = helperProvider.get()
    }

    override fun init(activity: ZoomActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
    }

    override fun init(activity: MatrimonySelfProfileDetailActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.profileLoader = createLocationHelper()
        activity.analytics = AnalyticsTracker()
        // Called only for its side effect of creating the scoped holder early; the value is not
        // stored.
        helperProvider.get()
    }

    override fun init(activity: MatrimonySelectedPackageActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.repository = createConnectivityHelper()
        activity.paymentService = createSecondaryHelper()
        activity.viewModel = this.singletonComponent.networkStateProvider.get()
    }

    override fun init(activity: MatrimonyProfileDetailsActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.analytics = AnalyticsTracker()
        activity.presenter = createLocationHelper()
        // The app context is checked here even though createLocationHelper already checked it
        // above.
        ActionUtils.checkNotNull(this.singletonComponent.appModule.app)
        // Forces the scoped holder into existence; the instance is reused by later lookups.
        helperProvider.get()
        createConnectivityHelper()
    }

    override fun init(v2: MatrimonyPackageListingActivity?) {
        v2!!.analyticsTracker = AnalyticsTracker()
        v2.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        v2.authService = this.singletonComponent.authServiceProvider.get()
        v2.imageListPresenter = createTertiaryHelper()
        v2.pendingRequest = createLocationHelper()
        v2.paymentVerifier = createSecondaryHelper()
        v2.campaignHolder = this.singletonComponent.networkStateProvider.get()
    }

    override fun init(activity: LocationActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
    }

    override fun init(activity: FeedbackScreenActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
    }

    override fun init(activity: MatrimonyProfileActivity?) {
        activity!!.analyticsTracker = AnalyticsTracker()
        activity.analyticsManager = this.singletonComponent.analyticsManagerProvider.get()
        activity.authService = this.singletonComponent.authServiceProvider.get()
        activity.imageListPresenter = createTertiaryHelper()
        activity.profilePresenter = createLocationHelper()
        activity.paymentService = createSecondaryHelper()
        activity.analytics = AnalyticsTracker()
        // The review component is keyed on this component's activity, not the injected screen.
        val hostActivity: Activity = this.activity
        // Lazily creates the shared review component once per process
        val component = synchronized(ReviewManagerProvider::class.java) {
            if (ReviewManagerProvider.instance == null) {
                val applicationContext = hostActivity.applicationContext
                // Falls back to the activity itself only when it reports no application context.
                val context = applicationContext ?: hostActivity
                // The component outlives this activity, so the application context is preferred to
                // avoid holding the screen.
                ReviewManagerProvider.instance = ReviewComponent(ContextModule(context, 3))
            }
            ReviewManagerProvider.instance
        }
        // The manager is cast to ReviewManager; a different provided type fails here with a
        // ClassCastException.
        val reviewManager = component.manager.get() as ReviewManager
        activity.paymentFlow = PaymentFlow(hostActivity, reviewManager, AnalyticsTracker())
        activity.viewModel = this.singletonComponent.networkStateProvider.get()
    }

    /**
     * Each call builds a new PaymentService with its own ProfileNotifier; nothing is cached.
     */
    fun createSecondaryHelper(): PaymentService {
        val context = this.singletonComponent.appModule.app
        ActionUtils.checkNotNull(context)
        return PaymentService(context, ProfileNotifier())
    }

    /**
     * A new presenter per call, but every presenter wraps the one scoped ImageListHolder.
     */
    fun createTertiaryHelper(): ImageListPresenter {
        val context = this.singletonComponent.appModule.app
        ActionUtils.checkNotNull(context)
        return ImageListPresenter(context, helperProvider.get())
    }

    /**
     * Unscoped; each call yields a separate uploader bound to the application context.
     */
    fun createConnectivityHelper(): AttachmentUploader {
        val context = this.singletonComponent.appModule.app
        ActionUtils.checkNotNull(context)
        return AttachmentUploader(context)
    }

    /**
     * Each call creates a new ProfilePresenter and ProfileNotifier, so screens never share this
     * one.
     */
    fun createLocationHelper(): ProfilePresenter {
        val context = this.singletonComponent.appModule.app
        ActionUtils.checkNotNull(context)
        return ProfilePresenter(context, ProfileNotifier())
    }

    /**
     * One class serves several bindings; the id chosen at construction decides which object get()
     * builds.
     */
    class SwitchingProvider<T> : Provider<T> {
        val componentImpl: ActivityComponentImpl
        val switchId: Int

        constructor(componentImpl: ActivityComponentImpl, switchId: Int) {
            this.componentImpl = componentImpl
            this.switchId = switchId
        }

        // Ids match the scoped providers created in the component's constructor
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // An id outside 0 to 3 throws AssertionError, so new ids need a matching branch here.
            when (this.switchId) {
                0 -> {
                    // Depends on the scoped activity provider, so resolving id 0 also resolves id
                    // 1.
                    return ImageListHolder(componentImpl.activityProvider.get()) as T
                }

                1 -> {
                    // Activity context supplied through the activity module
                    return componentImpl.activity as T
                }

                2 -> {
                    // No dependencies; the DoubleCheck wrapper is what keeps it to one instance.
                    return SplashHelper() as T
                }

                3 -> {
                    // Reads both scoped providers, so this controller shares the activity and
                    // holder every screen receives.
                    return ImageListController(
                        componentImpl.activityProvider.get(),
                        componentImpl.helperProvider.get()
                    ) as T
                }

                else -> throw AssertionError(this.switchId)
            }
        }
    }
}
