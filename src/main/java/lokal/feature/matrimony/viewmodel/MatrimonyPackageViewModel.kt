/*
 * Backs the matrimony package screen: it loads feed banners and campaign packages over the
 * network, tracks which package is selected, and runs the payment help flow of loading query
 * options and submitting a query. The two network loads subscribe directly and write into status
 * and data LiveData, and every subscription handle goes to compositeDisposable, which is disposed
 * when the ViewModel is cleared. The help flow works through trigger LiveData that switchMap turns
 * into resource streams, each split into separate data and status streams. Selection can come from
 * the user through onSelectPackage or from a campaign load, and both publish through
 * selectedPackageTrigger.
 */
package lokal.feature.matrimony.viewmodel

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEventLogger
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.helpers2.CampaignOfferHelper
import java.net.HttpURLConnection
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.banner.BannerImage
import lokal.libraries.common.api.datamodels.banner.BannerResult
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.viewmodel.toSingleEvent
import okhttp3.ResponseBody
import util.NetworkUtils
import app.analytics.params.AnalyticsEventBuilder
import app.payload.Envelope
import matrimony.repo.FeedbackResource
import matrimony.repo.UserContextResource as FeedbackSubmitResource
import matrimony.repo.MatrimonyRepo
import app.resource.ApiCallStatus
import app.resource.Resource
import userinfo.UserInfoUtils
import retrofit2.Response

/**
 * Both application1 and matrimonyRepo.application are used as the context; the connectivity check
 * and offer expiry use application1, while location and language ids come from the repo's
 * application.
 */
class MatrimonyPackageViewModel(
    private val application1: Application,
    private val matrimonyRepo: MatrimonyRepo,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    val clickEvent = MutableLiveData<Envelope>()
    val feedPackageBannerStatus = MutableLiveData<ApiCallStatus>(ApiCallStatus.IDLE)
    val feedPackageBannerImages = MutableLiveData<List<BannerImage>>()

    /**
     * Built from clickEvent, so screens post to clickEvent and observe this stream instead.
     */
    val clickActionEventStream : LiveData<Envelope> = clickEvent.toSingleEvent()
    var matrimonySelfProfile: MatrimonySelfProfile? = null

    /**
     * Read by shouldShowCampaignFocusedPackage; it must hold one of that method's two source
     * strings for the campaign package to be shown.
     */
    var source: String? = null
    /**
     * Written by onSelectPackage and by a successful campaign load, so the most recent of the two
     * wins.
     */
    var selectedPackage: MatrimonyPackage? = null
        private set
    private val _selectedPackageTrigger = MutableLiveData<MatrimonyPackage>()
    val selectedPackageTrigger: LiveData<MatrimonyPackage> = _selectedPackageTrigger
    /**
     * Set to true by submitMatrimonyPaymentQuery before the request's outcome is known.
     */
    var isHelpSectionUsed: Boolean = false
    var queryOpenSource: String? = null
    private val loadPaymentQueryListTrigger = MutableLiveData<Unit>()
    /**
     * Each emission of the trigger starts a new load; with no internet it returns an immediate
     * NO_INTERNET resource with HTTP_CLIENT_TIMEOUT as its code instead of calling
     * FeedbackResource.
     */
    private val _queryListResponse: LiveData<Resource<MatrimonyFeedbackData>> = loadPaymentQueryListTrigger.switchMap { _ ->
        if (!NetworkUtils.isInternetAvailable(matrimonyRepo.application)) {
            MutableLiveData(
                Resource(
                    ApiCallStatus.NO_INTERNET,
                    null,
                    null,
                    HttpURLConnection.HTTP_CLIENT_TIMEOUT
                )
            )
        } else FeedbackResource(matrimonyRepo, matrimonyRepo.executors).asLiveData()
    }
    /**
     * queriesLoadData and queriesLoadStatus split one resource stream, so both see the same
     * emissions, and a null data value is passed through as is.
     */
    val queriesLoadData: LiveData<MatrimonyFeedbackData?> =
        _queryListResponse.switchMap {
            MutableLiveData(it.data)
        }
    val queriesLoadStatus: LiveData<ApiCallStatus> =
        _queryListResponse.switchMap {
            MutableLiveData(it.status)
        }
    private val submitPaymentQueryTrigger = MutableLiveData<Triple<Int, String, String>>()
    /**
     * One FeedbackSubmitResource is created per triple posted by submitMatrimonyPaymentQuery,
     * holding option id, query option id and free text in that order.
     */
    private val _submitQueryResponse: LiveData<Resource<ResponseBody>> = submitPaymentQueryTrigger.switchMap {
        if (it != null) {
            FeedbackSubmitResource(matrimonyRepo, it.first, it.second, it.third, matrimonyRepo.executors).asLiveData()
        } else {
            MutableLiveData(
                Resource(
                    ApiCallStatus.IDLE,
                    null,
                    null,
                    HttpURLConnection.HTTP_OK
                )
            )
        }
    }
    val querySubmitData: LiveData<ResponseBody?> = _submitQueryResponse.switchMap {
        MutableLiveData(it.data)
    }
    val querySubmitStatus: LiveData<ApiCallStatus> = _submitQueryResponse.switchMap {
        // Unlike querySubmitData, the status stream is wrapped with toSingleEvent.
        MutableLiveData(it.status)
    }.toSingleEvent()

    // package campaign related
    val groupMatrimonyPackageStatus : MutableLiveData<ApiCallStatus> = MutableLiveData(ApiCallStatus.IDLE)
    var groupPackageCampaign = MutableLiveData<PackageCampaign>()
    /**
     * Derived only inside a successful loadMatrimonyPackagesByCampaign; stays false until one
     * succeeds.
     */
    var isCampaignActive: Boolean = false
        private set
    var campaignFocusedPackaged: MatrimonyPackage? = null
        private set
    /**
     * The banner list goes to feedPackageBannerImages and the outcome to feedPackageBannerStatus:
     * FAILURE when value.a.d() is false or the list is null or empty, ERROR when onError is
     * called, SUCCESS otherwise.
     */
    fun loadFeedPackageBanners(pageId: Int, horizontalPosition: Int, verticalPosition: Int) {
        val locationIds = listOf(UserInfoUtils.getLocationId(matrimonyRepo.application))
        matrimonyRepo.services.adsRxService.value
            .getBanners(locationIds, 1, pageId, horizontalPosition, verticalPosition, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(application1)))
            .subscribe(object : Observer<Response<BannerResult>> {
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                    // Registering the handle lets onCleared dispose this request if the ViewModel
                    // goes away first.
                    compositeDisposable.add(d)
                }
                override fun onNext(value: Response<BannerResult>) {
                    if (!value.isSuccessful) {
                        feedPackageBannerStatus.postValue(ApiCallStatus.FAILURE)
                        return
                    }
                    val bannerResult = value.body()
                    // Each image is stamped with the result's timestamp and campaign flag before
                    // the list is published, so observers never see unstamped images.
                    if (bannerResult != null && !bannerResult.getBannerImages().isNullOrEmpty()) {
                        bannerResult.getBannerImages()!!.forEach { bannerImage ->
                            bannerImage.setTimestamp(bannerResult.getTimestamp())
                            bannerImage.setCampaignActive(bannerResult.isCampaignActive())
                        }
                        feedPackageBannerStatus.postValue(ApiCallStatus.SUCCESS)
                        feedPackageBannerImages.postValue(bannerResult.getBannerImages() ?: listOf())
                        // The same timestamp given to the images is saved as the offer expiry.
                        CampaignOfferHelper.saveOfferExpiry(application1, bannerResult.getTimestamp(), false)
                    } else
                    {
                        feedPackageBannerStatus.postValue(ApiCallStatus.FAILURE)
                    }
                }
                override fun onError(e: Throwable) {
                    feedPackageBannerStatus.postValue(ApiCallStatus.ERROR)
                }
            })
    }

    fun loadMatrimonyPaymentQueryList() {
        loadPaymentQueryListTrigger.postValue(Unit)
    }

    /**
     * Disposes every subscription added in the two onSubscribe callbacks.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun onSelectPackage(selectedPackage: MatrimonyPackage) {
        // The tap is logged before selectedPackage and the trigger are updated.
        logAnalyticsEvents(selectedPackage)
        this.selectedPackage = selectedPackage
        _selectedPackageTrigger.setValue(selectedPackage)
    }

    private fun logAnalyticsEvents(selectedPackage: MatrimonyPackage) {
        val eventType: EventType = EventType.Tap
        // Amount, id and package type are taken from the chosen package; the id is turned into a
        // string and a null id stays null.
        val additionalParams = AnalyticsEventBuilder().apply {
            setPackageAmount(selectedPackage.amount)
            setPackageId(selectedPackage.id?.toString())
            setPackageType(selectedPackage.packageType)
        }.bundle
        when (eventType) {
            EventType.ScreenView -> AnalyticsEventLogger.logScreenView(
                "tap_package",
                "payment_package_detail_screen",
                additionalParams,
                "payments"
            )
            EventType.Tap -> AnalyticsEventLogger.logEvent(
                "tap_package",
                "tap",
                "payment_package_detail_screen",
                "payments",
                additionalParams
            )
            EventType.Impression -> AnalyticsEventLogger.logEvent(
                "tap_package",
                "impression",
                "payment_package_detail_screen",
                "payments",
                additionalParams
            )
            else -> {}
        }
    }

    /**
     * The help section counts as used even if the submission later fails.
     */
    fun submitMatrimonyPaymentQuery(optionId: Int, queryOptionId: String, otherText: String) {
        isHelpSectionUsed = true
        submitPaymentQueryTrigger.postValue(Triple(optionId, queryOptionId, otherText))
    }

    fun loadMatrimonyPackagesByCampaign(
        pageCount: Int,
        pageNumber: Int,
        pageId: Int
    ) {
        // Without internet the status becomes NO_INTERNET and no request is made, so the LOADING
        // state is skipped.
        if (!NetworkUtils.isInternetAvailable(application1)) {
            groupMatrimonyPackageStatus.postValue(ApiCallStatus.NO_INTERNET)
            return
        }
        groupMatrimonyPackageStatus.postValue(ApiCallStatus.LOADING)
        val repoApplication = matrimonyRepo.application
        // Location and language ids are both sent as strings here, unlike the banner call, which
        // passes the raw location id.
        val locationIds = listOf(UserInfoUtils.getLocationId(repoApplication).toString())
        val languageId = UserInfoUtils.getLanguageId(repoApplication)
        matrimonyRepo.services.adsRxService.value
            .getCampaignPackages(locationIds, pageCount, pageId, pageNumber, languageId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(application1)))
            .subscribe(object : Observer<Response<PackageCampaign>> {
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }
                override fun onNext(value: Response<PackageCampaign>) {
                    if (!value.isSuccessful) {
                        groupMatrimonyPackageStatus.postValue(ApiCallStatus.FAILURE)
                        return
                    }
                    val packageCampaign = value.body()
                    if (packageCampaign != null && !packageCampaign.packages.isNullOrEmpty()) {
                        // Active only when campaignActive is true and campaignId is neither null
                        // nor 1; for example campaignActive true with campaignId 1 gives false.
                        isCampaignActive = packageCampaign.campaignActive == true && packageCampaign.campaignId != null && packageCampaign.campaignId != 1
                        if (!isCampaignActive) {
                            // No running campaign: mark the auto-shown count as already at its maximum
                            application1?.let { PreferenceUtils.putInt(it, PreferenceUtils.getInt(it, -1, "auto_show_package_screen_max_count"), "package_screen_auto_shown_count") }
                        }
                        // Set at once (this runs on the main thread), so the campaign observers
                        // below already read SUCCESS and render the campaign.
                        groupMatrimonyPackageStatus.value = ApiCallStatus.SUCCESS
                        // The focused package is the first one with isShouldFocus true, or else
                        // the last one; for packages [A, B, C] with only B flagged this picks B,
                        // and with none flagged it picks C.
                        val campaignFocusedPackage =
                           packageCampaign.packages?.firstOrNull { it?.isShouldFocus == true } ?: packageCampaign.packages?.last()
                        campaignFocusedPackage?.isSelected = true
                        selectedPackage = campaignFocusedPackage
                        campaignFocusedPackaged = campaignFocusedPackage
                        // Setting selectedPackage here means a campaign load replaces any earlier
                        // user choice, and observers of selectedPackageTrigger get the focused
                        // package as if it were tapped.
                        campaignFocusedPackage?.let { _selectedPackageTrigger.setValue(it) }
                        groupPackageCampaign.setValue(packageCampaign)
                        // The offer expiry is saved from the campaign timestamp after the campaign
                        // and selection are published.
                        CampaignOfferHelper.saveOfferExpiry(application1, packageCampaign.timestamp, false)
                    } else
                    {
                        groupMatrimonyPackageStatus.postValue(ApiCallStatus.FAILURE)
                    }
                }
                override fun onError(e: Throwable) {
                    groupMatrimonyPackageStatus.postValue(ApiCallStatus.ERROR)
                }
            })
    }

    /**
     * True only when a campaign is active and source is one of the two listed values; a null
     * source gives false.
     */
    fun shouldShowCampaignFocusedPackage(): Boolean {
        return isCampaignActive && listOf("auto_nudging_payment_screen", "feed_horizontal_scroll").contains(source)
    }

}
