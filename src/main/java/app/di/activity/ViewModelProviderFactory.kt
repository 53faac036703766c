/*
 * Builds the app's view models and the repositories they need, each on demand, from services held
 * by a shared application component. The factory creates one SwitchingProvider per binding, each
 * with a fixed index. The provider's get() switches on that index to construct the object, pulling
 * lower-level services from singletonComponent and repositories from the factory itself.
 * viewModelClassProviders() publishes the 31 view-model providers keyed by fully qualified class
 * name, so callers look a view model up by its class name. Repository providers are wrapped in
 * DoubleCheck, so each factory holds at most one of each repository. View models get a fresh
 * instance on every get().
 */
package app.di.activity

import androidx.lifecycle.SavedStateHandle

import get.lokal.matrimony.viewmodel.LocationViewModel

import matrimony.repo.MatrimonyRepo

import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.feature.matrimony.feed.alerts.AlertViewModel
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import lokal.feature.matrimony.payment.razorpay.RazorpayViewModel
import lokal.feature.matrimony.ui.activity.MembershipViewModel
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel
import lokal.feature.matrimony.viewmodel.SelfProfileViewModel
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.viewmodel.LanguageSwitchViewModel
import lokal.libraries.common.viewmodel.LoginViewModel
import lokal.libraries.common.viewmodel.LoginViewModel_Factory
import lokal.libraries.common.viewmodel.LoginViewModel_MembersInjector
import lokal.libraries.common.viewmodel.ServerDowntimeViewModel
import lokal.libraries.common.viewmodel.StartUpConfigViewModel

import app.analytics.AnalyticsTracker
import app.api.ContextHolder
import payment.google.GooglePaymentRepository
import payment.google.PaymentApi
import app.context.AppContextProvider
import app.dynamicform.DynamicFormApi
import app.dynamicform.DynamicFormCommonApi
import dynamicform.LokalDynamicFormUseCase as DynamicFormRepository
import dynamicform.FormSelectionRepository
import formtransform.FormTransformer as FormFieldMapper
import app.datastore.AppDataStore
import io.reactivex.disposables.CompositeDisposable
import app.network.NetworkRequestHandler
import app.matrimony.form.ProfileRepository
import app.remote.repo.LanguageServiceHolder
import app.remote.repo.AuthApiHolder
import app.remote.repo.LoginServiceHolder
import app.remote.repo.OtpServiceHolder
import app.remote.repo.ServerDowntimeRepository
import matrimony.api.ServiceRepository
import payment2.PaymentUseCase
import payment2.RazorpayUseCase
import app.drarolia2.UnlocksUseCase
import matrimony.usecase.GetBannerCampaignUseCase
import matrimony.usecase.GetPackagesUseCase
import matrimony.usecase.GetSelfProfileUseCase
import matrimony.usecase.GetPackageDetailsUseCase
import matrimony.usecase.GetPackageIdUseCase
import matrimony.repo.RepoContext

import java.util.Objects

import javax.inject.Provider

import com.google.common.collect.ImmutableMap

import dagger.internal.DoubleCheck

import retrofit2.Retrofit

/**
 * One factory instance owns one SavedStateHandle, shared by every view model built from it that
 * takes one (indices 17, 23, 26 and 31). It also owns one memoized copy of each repository.
 * SwitchingProvider.get() reads the factory's fields, so get() must not run until the constructor
 * has finished and every field below is assigned.
 */
class ViewModelProviderFactory(
    val singletonComponent: AppComponent2,
    appComponent: AppComponent,
    val savedStateHandle: SavedStateHandle,
) : ServiceComponentBase() {

    /**
     * View-model providers are left unwrapped, so two get() calls on the same provider build two
     * separate instances. Indices run from 0 to 35 and must match the cases in
     * SwitchingProvider.get().
     */
    val alertViewModelProvider = SwitchingProvider<AlertViewModel>(singletonComponent, this, 0)
    val askLocationViewModelProvider =
        SwitchingProvider<AskLocationViewModel>(singletonComponent, this, 1)
    val creationViewModelV2Provider =
        SwitchingProvider<CreationViewModelV2>(singletonComponent, this, 2)
    val googleBillingViewModelProvider =
        SwitchingProvider<GoogleBillingViewModel>(singletonComponent, this, 3)
    val helpAndSupportViewModelProvider =
        SwitchingProvider<HelpAndSupportViewModel>(singletonComponent, this, 4)
    val homeRedirectionViewModelProvider =
        SwitchingProvider<HomeRedirectionViewModel>(singletonComponent, this, 5)
    val homeViewModelProvider = SwitchingProvider<HomeViewModel>(singletonComponent, this, 6)
    /**
     * DoubleCheck.provider caches the first object get() returns and hands back that same object
     * afterward. The dynamic-form view models therefore share one LokalDynamicFormRepository per
     * factory. Index 9 is listed before index 8 here, but the order is harmless because nothing is
     * built until get() is called.
     */
    val lokalDynamicFormRepository: Provider<LokalDynamicFormRepository> =
        DoubleCheck.provider(SwitchingProvider<LokalDynamicFormRepository>(singletonComponent, this, 9))
    /**
     * Built from the memoized repository at index 9. Indices 7, 13, 15 and 20 all receive this
     * same wrapped instance.
     */
    val dynamicFormRepository: Provider<DynamicFormRepository> =
        DoubleCheck.provider(SwitchingProvider<DynamicFormRepository>(singletonComponent, this, 8))
    val jobProfileCoursesViewModelProvider =
        SwitchingProvider<JobProfileCoursesViewModel>(singletonComponent, this, 7)
    val languageSwitchViewModelProvider =
        SwitchingProvider<LanguageSwitchViewModel>(singletonComponent, this, 10)
    val locationViewModelProvider =
        SwitchingProvider<LocationViewModel>(singletonComponent, this, 11)
    val loginViewModelProvider = SwitchingProvider<LoginViewModel>(singletonComponent, this, 12)
    /**
     * A memoized FormSelectionRepository. Only the selection-field view model at index 13 uses it.
     */
    val formSelectionRepository: Provider<FormSelectionRepository> =
        DoubleCheck.provider(SwitchingProvider<FormSelectionRepository>(singletonComponent, this, 14))
    val lokalDynamicFormSelectionFieldViewModelProvider =
        SwitchingProvider<LokalDynamicFormSelectionFieldViewModel>(singletonComponent, this, 13)
    val lokalDynamicFormViewModelProvider =
        SwitchingProvider<LokalDynamicFormViewModel>(singletonComponent, this, 15)
    val mainFeedViewModelProvider = SwitchingProvider<MainFeedViewModel>(singletonComponent, this, 16)
    val matrimonyPackageListingViewModelV2Provider =
        SwitchingProvider<MatrimonyPackageListingViewModelV2>(singletonComponent, this, 17)
    val matrimonyPackageViewModelProvider =
        SwitchingProvider<MatrimonyPackageViewModel>(singletonComponent, this, 18)
    val matrimonyPhotoSelectionViewModelProvider =
        SwitchingProvider<MatrimonyPhotoSelectionViewModel>(singletonComponent, this, 19)
    /**
     * Memoized at the bottom of a chain. Index 20 asks profileRepository (21), which asks this
     * provider (22). Each factory therefore creates at most one ServiceRepository, however many
     * profile-creation view models it builds.
     */
    val serviceRepository: Provider<ServiceRepository> =
        DoubleCheck.provider(SwitchingProvider<ServiceRepository>(singletonComponent, this, 22))
    /**
     * Memoized wrapper over serviceRepository. Index 20 is the only consumer.
     */
    val profileRepository: Provider<ProfileRepository> = DoubleCheck.provider(
        SwitchingProvider<ProfileRepository>(singletonComponent, this, 21),
    )
    val matrimonyProfileCreationViewModelProvider =
        SwitchingProvider<MatrimonyProfileCreationViewModel>(singletonComponent, this, 20)
    val matrimonyProfileDetailViewModelV2Provider =
        SwitchingProvider<MatrimonyProfileDetailViewModelV2>(singletonComponent, this, 23)
    val matrimonyProfileDetailsViewModelProvider =
        SwitchingProvider<MatrimonyProfileDetailsViewModel>(singletonComponent, this, 24)
    val matrimonyViewModelProvider =
        SwitchingProvider<MatrimonyViewModel>(singletonComponent, this, 25)
    val membershipViewModelProvider =
        SwitchingProvider<MembershipViewModel>(singletonComponent, this, 26)
    val paymentNudgeViewModelProvider =
        SwitchingProvider<PaymentNudgeViewModel>(singletonComponent, this, 27)
    val postLoginBlockerViewModelProvider =
        SwitchingProvider<PostLoginBlockerViewModel>(singletonComponent, this, 28)
    val profileViewModelProvider = SwitchingProvider<ProfileViewModel>(singletonComponent, this, 29)
    val razorpayViewModelProvider =
        SwitchingProvider<RazorpayViewModel>(singletonComponent, this, 30)
    val reportUserProfileViewModelProvider =
        SwitchingProvider<ReportUserProfileViewModel>(singletonComponent, this, 31)
    val selfProfileViewModelProvider =
        SwitchingProvider<SelfProfileViewModel>(singletonComponent, this, 32)
    val serverDowntimeViewModelProvider =
        SwitchingProvider<ServerDowntimeViewModel>(singletonComponent, this, 33)
    val startUpConfigViewModelProvider =
        SwitchingProvider<StartUpConfigViewModel>(singletonComponent, this, 34)
    val unlocksViewModelProvider = SwitchingProvider<UnlocksViewModel>(singletonComponent, this, 35)

    /**
     * The keys are plain strings and must match each view model's fully qualified class name
     * exactly. If a class is renamed or moved without updating its key here, lookups for it will
     * miss. The expected size of 31 equals the number of put calls. The five repository bindings
     * (8, 9, 14, 21, 22) are left out, which accounts for 36 indices minus 5. buildOrThrow()
     * throws IllegalArgumentException if a key appears twice.
     */
    override fun viewModelClassProviders(): ImmutableMap<String, Provider<*>> = ImmutableMap
        .builderWithExpectedSize<String, Provider<*>>(31)
        .put("lokal.feature.matrimony.feed.alerts.AlertViewModel", alertViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.AskLocationViewModel", askLocationViewModelProvider)
        .put("lokal.feature.matrimony.ui.creationV2.CreationViewModelV2", creationViewModelV2Provider)
        .put("lokal.external.payment.google.viewmodel.GoogleBillingViewModel", googleBillingViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel", helpAndSupportViewModelProvider)
        .put("lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel", homeRedirectionViewModelProvider)
        .put("lokal.feature.matrimony.feed.home.HomeViewModel", homeViewModelProvider)
        .put("lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel", jobProfileCoursesViewModelProvider)
        .put("lokal.libraries.common.viewmodel.LanguageSwitchViewModel", languageSwitchViewModelProvider)
        .put("get.lokal.matrimony.viewmodel.LocationViewModel", locationViewModelProvider)
        .put("lokal.libraries.common.viewmodel.LoginViewModel", loginViewModelProvider)
        .put("lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel", lokalDynamicFormSelectionFieldViewModelProvider)
        .put("lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel", lokalDynamicFormViewModelProvider)
        .put("lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel", mainFeedViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2", matrimonyPackageListingViewModelV2Provider)
        .put("lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel", matrimonyPackageViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel", matrimonyPhotoSelectionViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel", matrimonyProfileCreationViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2", matrimonyProfileDetailViewModelV2Provider)
        .put("lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel", matrimonyProfileDetailsViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.MatrimonyViewModel", matrimonyViewModelProvider)
        .put("lokal.feature.matrimony.ui.activity.MembershipViewModel", membershipViewModelProvider)
        .put("lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel", paymentNudgeViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel", postLoginBlockerViewModelProvider)
        .put("lokal.feature.matrimony.feed.profile.ProfileViewModel", profileViewModelProvider)
        .put("lokal.feature.matrimony.payment.razorpay.RazorpayViewModel", razorpayViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel", reportUserProfileViewModelProvider)
        .put("lokal.feature.matrimony.viewmodel.SelfProfileViewModel", selfProfileViewModelProvider)
        .put("lokal.libraries.common.viewmodel.ServerDowntimeViewModel", serverDowntimeViewModelProvider)
        .put("lokal.libraries.common.viewmodel.StartUpConfigViewModel", startUpConfigViewModelProvider)
        .put("lokal.feature.matrimony.feed.unlocks.UnlocksViewModel", unlocksViewModelProvider)
        .buildOrThrow()

    /**
     * Returns an empty map, so this factory registers no entries under this second map.
     */
    override fun emptyProviders(): ImmutableMap<String, Any> = ImmutableMap.of()

    // Builds the binding selected by providerIndex on each call.
    class SwitchingProvider<T>(
        val singletonComponent: AppComponent2,
        val factory: ViewModelProviderFactory,
        val providerIndex: Int,
    ) : Provider<T> {
        // The unchecked cast to T holds only because each index builds the type its field
        // declared. If an index is paired with the wrong type parameter, the ClassCastException
        // surfaces at the caller's use site, not here.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (providerIndex) {
            // Like most view-model branches, this one gets a new NetworkRequestHandler and a new
            // MatrimonyRepo from createRepository(), shared with no other view model.
            0 -> AlertViewModel(
                NetworkRequestHandler(),
                factory.createRepository(),
            ) as T

            1 -> AskLocationViewModel(factory.createRepository()) as T

            2 -> CreationViewModelV2(factory.createRepository()) as T

            // The application context is looked up twice, once for the repository and once wrapped
            // in AppContextProvider. The Retrofit used for PaymentApi comes from
            // gsonProvider and is cast to Retrofit, so that provider must yield a Retrofit or this
            // branch throws ClassCastException.
            3 -> GoogleBillingViewModel(
                GooglePaymentRepository(
                    factory.singletonComponent.appModule.context,
                    AppContextProvider(
                        factory.singletonComponent.appModule.context,
                    ),
                    (factory.singletonComponent.gsonProvider.get() as Retrofit)
                        .create(PaymentApi::class.java),
                ),
                singletonComponent.networkStateProvider.get(),
                singletonComponent.sharedPrefProvider.get(),
            ) as T

            4 -> HelpAndSupportViewModel(factory.createRepository()) as T

            // Indices 5 and 6 are wired identically. Each wraps its own new MatrimonyRepo in a
            // GetSelfProfileUseCase.
            5 -> HomeRedirectionViewModel(
                NetworkRequestHandler(),
                GetSelfProfileUseCase(factory.createRepository()),
            ) as T

            6 -> HomeViewModel(
                NetworkRequestHandler(),
                GetSelfProfileUseCase(factory.createRepository()),
            ) as T

            // Reads dynamicFormRepository through its memoized provider. This view model therefore
            // shares the same form repository with indices 13, 15 and 20 from this factory.
            7 -> JobProfileCoursesViewModel(
                singletonComponent.sharedPrefProvider.get(),
                factory.dynamicFormRepository.get(),
            ) as T

            // Built only through the DoubleCheck wrapper on dynamicFormRepository. Calling this
            // index through an unwrapped provider would create a second, unshared instance.
            8 -> DynamicFormRepository(
                factory.lokalDynamicFormRepository.get(),
            ) as T

            // Two Retrofit services are created, one from okHttpClientProvider and one from
            // gsonProvider. Both results are cast to Retrofit, so a provider yielding anything
            // else throws ClassCastException. Objects.requireNonNull throws NullPointerException
            // if create() returns null. The application context is passed three ways: inside
            // ContextHolder, directly, and inside AppContextProvider.
            9 -> LokalDynamicFormRepository(
                Objects.requireNonNull(
                    (singletonComponent.okHttpClientProvider.get() as Retrofit)
                        .create(DynamicFormApi::class.java),
                ),
                ContextHolder(
                    factory.singletonComponent.appModule.context,
                ),
                Objects.requireNonNull(
                    (singletonComponent.gsonProvider.get() as Retrofit)
                        .create(DynamicFormCommonApi::class.java),
                ),
                singletonComponent.appModule.context,
                AppContextProvider(
                    factory.singletonComponent.appModule.context,
                ),
            ) as T

            // createSearchRepository() is called fresh for this holder. The same is true for the
            // holders in indices 11, 12 and 33, so none of them share that object through this
            // code.
            10 -> LanguageSwitchViewModel(
                singletonComponent.appModule.app,
                LanguageServiceHolder(
                    factory.singletonComponent.createSearchRepository(),
                ),
            ) as T

            // AuthApiHolder takes the app plus two separately created search objects. Job and
            // analytics services come from the singleton component's providers.
            11 -> LocationViewModel(
                singletonComponent.appModule.app,
                AuthApiHolder(
                    factory.singletonComponent.appModule.app,
                    factory.singletonComponent.createSearchFactory(),
                    factory.singletonComponent.createSearchRepository(),
                ),
                singletonComponent.jobProvider.get(),
                singletonComponent.analyticsManagerProvider.get(),
            ) as T

            // The view model is constructed through LoginViewModel_Factory.newInstance. It
            // receives its OTP holder afterwards, in the apply block.
            12 -> LoginViewModel_Factory.newInstance(
                singletonComponent.appModule.app,
                singletonComponent.sharedPrefProvider.get(),
                AnalyticsTracker(),
                LoginServiceHolder(
                    factory.singletonComponent.createSearchRepository(),
                ),
                singletonComponent.analyticsManagerProvider.get(),
            ).apply {
                // This injection runs only after the constructor returns, so the OTP repository
                // field is not yet set while LoginViewModel's constructor and initializers run.
                // The OtpServiceHolder gets its own createSearchRepository() result, separate from
                // the one inside LoginServiceHolder.
                LoginViewModel_MembersInjector.injectLokalServerOTPRepo(
                    this,
                    OtpServiceHolder(
                        factory.singletonComponent.createSearchRepository(),
                    ),
                )
            } as T

            // This is the only consumer of formSelectionRepository. It combines that repository
            // with the shared dynamicFormRepository, so both come from the same factory's memoized
            // instances.
            13 -> LokalDynamicFormSelectionFieldViewModel(
                factory.formSelectionRepository.get(),
                factory.dynamicFormRepository.get(),
                singletonComponent.sharedPrefProvider.get(),
            ) as T

            // Each FormSelectionRepository gets its own FormFieldMapper. Through DoubleCheck, that
            // means one per factory.
            14 -> FormSelectionRepository(
                FormFieldMapper(),
            ) as T

            15 -> LokalDynamicFormViewModel(
                singletonComponent.sharedPrefProvider.get(),
                factory.dynamicFormRepository.get(),
            ) as T

            // Calls createRepository() four times. MainFeedViewModel therefore ends up with four
            // distinct MatrimonyRepo instances: one passed directly and one inside each of the
            // three use cases. State cached in one of them is not seen by the others.
            16 -> MainFeedViewModel(
                factory.createRepository(),
                GetPackageDetailsUseCase(factory.createRepository()),
                NetworkRequestHandler(),
                GetBannerCampaignUseCase(factory.createRepository()),
                UnlocksUseCase(factory.createRepository()),
            ) as T

            // Shares the factory's single savedStateHandle with indices 23, 26 and 31. Values
            // written to it by one are visible to the others created from the same factory.
            17 -> MatrimonyPackageListingViewModelV2(
                GetPackagesUseCase(factory.createRepository()),
                NetworkRequestHandler(),
                factory.savedStateHandle,
            ) as T

            // A new CompositeDisposable is created per view model, so disposing it affects only
            // this instance.
            18 -> MatrimonyPackageViewModel(
                singletonComponent.appModule.app,
                factory.createRepository(),
                CompositeDisposable(),
            ) as T

            19 -> MatrimonyPhotoSelectionViewModel(
                factory.createRepository(),
                singletonComponent.appModule.app,
            ) as T

            // Gets the memoized profileRepository (index 21 over 22) and the shared
            // dynamicFormRepository. It also gets a FormFieldMapper of its own, separate from the
            // one inside FormSelectionRepository.
            20 -> MatrimonyProfileCreationViewModel(
                factory.profileRepository.get(),
                singletonComponent.sharedPrefProvider.get(),
                FormFieldMapper(),
                factory.dynamicFormRepository.get(),
            ) as T

            // Reached only through the memoized profileRepository. Its ServiceRepository is
            // likewise the factory's single memoized one.
            21 -> ProfileRepository(
                factory.serviceRepository.get(),
            ) as T

            // Reads adsService from a newly created search repository implementation.
            22 -> ServiceRepository(
                singletonComponent.appModule.context,
                singletonComponent.createSearchRepositoryImpl().adsService,
            ) as T

            // Two createRepository() calls give the package-details and unlocks use cases separate
            // MatrimonyRepo instances.
            23 -> MatrimonyProfileDetailViewModelV2(
                NetworkRequestHandler(),
                GetPackageDetailsUseCase(factory.createRepository()),
                UnlocksUseCase(factory.createRepository()),
                factory.savedStateHandle,
            ) as T

            // Builds its own RepoContext rather than a MatrimonyRepo for the first argument.
            24 -> MatrimonyProfileDetailsViewModel(
                RepoContext(
                    factory.singletonComponent.appModule.app,
                    factory.singletonComponent.createSearchRepositoryImpl(),
                    factory.singletonComponent.apiProvider.get(),
                ),
                NetworkRequestHandler(),
            ) as T

            25 -> MatrimonyViewModel(
                singletonComponent.appModule.app,
                factory.createRepository(),
            ) as T

            // Uses the shared savedStateHandle with a GetPackageIdUseCase over its own new
            // MatrimonyRepo.
            26 -> MembershipViewModel(
                NetworkRequestHandler(),
                GetPackageIdUseCase(factory.createRepository()),
                factory.savedStateHandle,
            ) as T

            27 -> PaymentNudgeViewModel(
                GetPackagesUseCase(factory.createRepository()),
                NetworkRequestHandler(),
            ) as T

            28 -> PostLoginBlockerViewModel(
                factory.createRepository(),
            ) as T

            // Takes no constructor arguments, so nothing from the components reaches it through
            // this factory.
            29 -> ProfileViewModel() as T

            // PaymentUseCase and RazorpayUseCase each wrap a different new MatrimonyRepo.
            30 -> RazorpayViewModel(
                PaymentUseCase(factory.createRepository()),
                RazorpayUseCase(factory.createRepository()),
                NetworkRequestHandler(),
            ) as T

            31 -> ReportUserProfileViewModel(
                factory.savedStateHandle,
                factory.createRepository(),
            ) as T

            32 -> SelfProfileViewModel(factory.createRepository()) as T

            // Built from the api provider and a newly created search repository.
            33 -> ServerDowntimeViewModel(
                ServerDowntimeRepository(
                    factory.singletonComponent.apiProvider.get(),
                    factory.singletonComponent.createSearchRepository(),
                ),
            ) as T

            // Receives only the application instance.
            34 -> StartUpConfigViewModel(
                singletonComponent.appModule.app,
            ) as T

            // This is the highest valid index. Any index outside 0 to 35 falls through to the
            // AssertionError below.
            35 -> UnlocksViewModel(NetworkRequestHandler(), factory.createRepository()) as T

            else -> throw AssertionError(providerIndex)
        }
    }

    /**
     * Builds a new MatrimonyRepo on every call, with a new AppDataStore each time. Only the app,
     * the search implementation and the api come from the singleton component, so repository
     * instances are never shared between callers by this method. Index 24 assembles a RepoContext
     * from the same first three inputs instead of calling this.
     */
    fun createRepository(): MatrimonyRepo = MatrimonyRepo(
        singletonComponent.appModule.app,
        singletonComponent.createSearchRepositoryImpl(),
        singletonComponent.apiProvider.get(),
        AppDataStore(),
    )
}
