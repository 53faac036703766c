/*
 * Declares the Retrofit endpoints for matrimony data in several calling styles: suspend functions
 * returning Response or a parsed body, LiveData of ApiResponse (the type
 * NetworkBoundResource.createCall returns), and Call or RxJava Observable. Several paths are
 * declared twice or three times with different return styles, so a server change to one path must
 * be mirrored in each of them. Paths without a leading slash resolve under the base URL's path,
 * while those starting with a slash replace that path, so the two forms only reach the same place
 * when the base URL has no path.
 */
package matrimony.repo

import androidx.lifecycle.LiveData
import feedback.FeedbackSubmission as QuestionResponseRequest
import lokal.feature.matrimony.datamodels.MatrimonyFeedbackData
import lokal.feature.matrimony.datamodels.drarolia.DraroLiaAction
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFilterGroup
import lokal.feature.matrimony.datamodels.home.alert.AlertResponse
import lokal.feature.matrimony.datamodels.profile.FaceDetectionData
import lokal.feature.matrimony.datamodels.profile.FaceDetectionResponseData
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenConfigResponse
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenContent
import lokal.libraries.common.api.datamodels.FeedbackForm
import lokal.libraries.common.api.datamodels.ReportUserRequest
import lokal.libraries.common.api.datamodels.banner.BannerResult
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import app.resource.ApiResponse as Resource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.*
import faq.FaqData as FaqList
import faq.FeedbackRequest as QueryRequest
import faq.QueryResult as QueryResponse

interface MatrimonyApi {
    /**
     * Looked up by user id rather than profile id; the body is a list, so callers pick from it and
     * must cope with it being empty.
     */
    @GET("api/v1/profiles/get_profile/")
    suspend fun getProfileByUser(@Query("user_id") userId: String): Response<List<MatrimonySelfProfile>>

    /**
     * Paged form of the unlocked-profiles list; the LiveData version below sends no page query at
     * all.
     */
    @GET("api/v1/profiles/{profile_id}/unlocked-profiles/")
    suspend fun getUnlockedProfiles(@Path("profile_id") profileId: Int,
        @Query("page") page: Int): Response<MatrimonyProfileListData>

    @GET("api/v1/profiles/{profile_id}/unlocked-profiles/")
    fun getUnlockedProfilesLive(@Path("profile_id") profileId: Int): LiveData<Resource<MatrimonyProfileListData>>

    @PATCH("api/v1/profiles/{profile_id}/")
    suspend fun updateProfile(
        @Path("profile_id") profileId: Int,
        @Body profile: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * saveProfile, submitProfile and createProfile all POST to this same path and parse
     * MatrimonySelfProfile; they differ only in suspend versus Call style.
     */
    @POST("api/v1/profiles/")
    suspend fun saveProfile(@Body profile: Map<String, @JvmSuppressWildcards Any>): Response<MatrimonySelfProfile>

    @POST("api/v1/profiles/")
    fun submitProfile(@Body profile: Map<String, @JvmSuppressWildcards Any>): Call<MatrimonySelfProfile>

    /**
     * Response<Unit> means success is read from the status code alone.
     */
    @DELETE("api/v1/profiles/{profile_id}/")
    suspend fun deleteProfileAsync(@Path("profile_id") profileId: Int): Response<Unit>

    @DELETE("api/v1/profiles/{profile_id}/")
    fun deleteProfile(@Path("profile_id") profileId: Int): LiveData<Resource<ResponseBody>>


    /**
     * Three text parts, with the profilePicId argument sent under the part name order_id; the
     * parsed body is returned directly, so a non-2xx reply is thrown as HttpException rather than
     * returned.
     */
    @Multipart
    @POST("api/v1/profile-image/upload/")
    suspend fun uploadProfileImage(@Part("profile_id") profileId: RequestBody,
        @Part("order_id") profilePicId: RequestBody,
        @Part("profile_pic") pic: RequestBody): MatrimonyProfilePic

    @DELETE("api/v1/profile-image/{profile_pic_id}/")
    suspend fun deleteProfilePic(@Path("profile_pic_id") profilePicId: Int): Response<ResponseBody>

    /**
     * Sits under matrimony/ rather than api/v1; the body maps string keys to integer values.
     */
    @POST("matrimony/profile_pic/reorder_pictures/")
    suspend fun reorderPictures(@Body reorder: HashMap<String, Int>): Response<ResponseBody>

    /**
     * Returns the raw ResponseBody, so the caller parses the feed itself; location and state ids
     * go as strings.
     */
    @GET("/api/v1/feed/")
    suspend fun getFeed(
        @Query("page") page: Int,
        @Query("location_id") locationId: String,
        @Query("state_id") stateId: String,
    ): Response<ResponseBody>

    /**
     * Each element of locationListString becomes its own location_id pair, e.g. ["5", "7"] gives
     * location_id=5&location_id=7; bannerType is sent as position.
     */
    @GET("api/v1/banners/")
    suspend fun fetchBanners(
        @Query("location_id") locationListString: List<String>,
        @Query("position") bannerType: Int,
        @Query("campaign_id") campaignId: Int,
        @Query("gender") genderType: Int,
        @Query("campaign_ui_variant") campaignUIVariant: Int,
        @Query("page_no") pageNo: Int,
    ): Response<BannerResult>

    /**
     * Same query as fetchBanners, delivered through an RxJava Observable that runs the request
     * only when subscribed.
     */
    @GET("api/v1/banners/")
    fun getBanners(
        @Query("location_id") locationListString: List<String>,
        @Query("position") bannerType: Int,
        @Query("campaign_id") campaignId: Int,
        @Query("gender") genderType: Int,
        @Query("campaign_ui_variant") campaignUIVariant: Int,
        @Query("page_no") pageNo: Int,
    ): io.reactivex.Observable<Response<BannerResult>>

    @GET("api/v1/profiles/{profile_id}/")
    fun getProfileLive(
        @Path("profile_id") profileId: Int,
    ): LiveData<Resource<MatrimonyProfile>>

    @GET("api/v1/customer-support/faq/")
    fun getFaqs(): LiveData<Resource<FaqList>>

    /**
     * This path backs three methods: this one and getPurchasedPackage send profile_id and parse
     * PurchasedPackage, while getPackage sends no profile_id and parses MatrimonyPackage.
     */
    @GET("api/v1/packages/{package_id}/")
    fun getPackageLive(
        @Path("package_id") packageId: Int,
        @Query("profile_id") profileId: Int,
    ): LiveData<Resource<PurchasedPackage>>

    @GET("api/v1/packages/{package_id}/")
    suspend fun getPurchasedPackage(
        @Path("package_id") packageId: Int,
        @Query("profile_id") profileId: Int,
    ): Response<PurchasedPackage>

    @GET("api/v1/packages/{package_id}/")
    fun getPackage(
        @Path("package_id") packageId: Int,
    ): LiveData<Resource<MatrimonyPackage>>

    /**
     * Question banks are selected by question_type; the LiveData and suspend forms send the same
     * query.
     */
    @GET("/api/v1/question-banks/")
    fun getFeedbackFormLive(
        @Query("question_type") questionType: Int,
    ): LiveData<Resource<FeedbackForm>>

    @GET("/api/v1/question-banks/")
    suspend fun getFeedbackForm(
        @Query("question_type") questionType: Int
    ): Response<FeedbackForm>

    /**
     * getStates is a Call with no page query, while getStatesPage asks for one given page of the
     * same list.
     */
    @GET("api/v1/locations/state/")
    fun getStates(): Call<LocationData>

    @GET("api/v1/locations/state/")
    suspend fun getStatesPage(@Query("page") page: Int): Response<LocationData>

    /**
     * Districts are nested under the state id path segment and paged like states.
     */
    @GET("api/v1/locations/{state_id}/districts/")
    suspend fun getDistricts(
        @Path("state_id") stateId: Int,
        @Query("page") page: Int
    ): Response<LocationData>

    @POST("api/v1/profiles/")
    fun createProfile(
        @Body data: Map<String, @JvmSuppressWildcards Any>,
    ): Call<MatrimonySelfProfile>

    @GET("api/v1/profiles/{profile_id}/purchase-history/")
    suspend fun getPurchaseHistory(@Path("profile_id") profileId: Int): Response<List<PurchaseHistory>>

    @POST("/api/v1/question-banks/submit-response/")
    fun submitQuestionResponse(
        @Body data: QuestionResponseRequest,
    ): LiveData<Resource<ResponseBody>>

    /**
     * The query is named feedback_type although the parameter is categoryTypeId.
     */
    @GET("matrimony/messages/")
    fun getMessages(
        @Query("feedback_type") categoryTypeId: Int
    ): LiveData<Resource<MatrimonyFeedbackData>>

    /**
     * Each field is its own text part and all seven are non-null, so callers must build a body
     * even for other_text or feedback_type when they have nothing to send.
     */
    @POST("matrimony/feedback/")
    @Multipart
    fun submitFeedback(
        @Part("profile") profile: RequestBody,
        @Part("location") location: RequestBody,
        @Part("message") message: RequestBody,
        @Part("mobile_no") mobileNo: RequestBody,
        @Part("category") category: RequestBody,
        @Part("other_text") otherText: RequestBody,
        @Part("feedback_type") feedbackType: RequestBody
    ): LiveData<Resource<ResponseBody>>

    /**
     * Takes an explicit Authorization header, unlike the other endpoints here; the message
     * argument is sent under the part name feedback.
     */
    @POST("matrimony/write_back_to_us/")
    @Multipart
    fun writeBackToUs(
        @Header("Authorization") Authorization: String,
        @Part("profile") profile: RequestBody,
        @Part("location") location: RequestBody,
        @Part("feedback") message: RequestBody,
        @Part("mobile_no") mobileNo: RequestBody,
        @Part("user_id") userId: RequestBody
    ): Call<ResponseBody>

    /**
     * Every field, ids and amount included, is a RequestBody part, so callers turn numbers into
     * request bodies before calling.
     */
    @POST("api/v1/razorpay/order/")
    @Multipart
    suspend fun createRazorpayOrder(
        @Part("submission_type") submissionType: RequestBody,
        @Part("amount") amount: RequestBody,
        @Part("package_id") packageId: RequestBody,
        @Part("profile_id") profileId: RequestBody,
        @Part("notes") notes: RequestBody
    ): Response<RazorpayOrder>

    // Multipart upload to a full URL given by the caller.
    @POST
    @Multipart
    suspend fun uploadMultipart(
        @Url url: String,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): Response<ResponseBody>

    /**
     * orderSerialId is sent under order_row_id; the Unit body means only the status code reports
     * the result.
     */
    @POST("api/v1/razorpay/validate/")
    @Multipart
    suspend fun validateRazorpayPayment(
        @Part("razorpay_payment_id") razorpayPaymentId: RequestBody,
        @Part("razorpay_signature") razorpaySignature: RequestBody,
        @Part("order_row_id") orderSerialId: RequestBody,
        @Part("user_role") userRole: RequestBody
    ): Response<Unit>

    /**
     * Both queries are strings, so numeric page and location ids must be converted before calling.
     */
    @GET("api/v1/profile-form/")
    fun getProfileForm(
        @Query("page_no") pageNo: String,
        @Query("location_id") locationId: String
    ): Call<MatrimonyFormData>

    /**
     * Replaces one picture with PUT under matrimony/; like uploadProfileImage it returns the
     * parsed body and throws on a non-2xx reply.
     */
    @PUT("matrimony/profile_pic/{profile_pic_id}/")
    @Multipart
    suspend fun updateProfilePic(
        @Path("profile_pic_id") profilePicId: Int,
        @Part("profile_pic") profilePic: RequestBody
    ): MatrimonyProfilePic

    /**
     * The path placeholder is id, bound from profileId; page selects one page of AlertResponse.
     */
    @GET("api/v1/profiles/{id}/interactions/")
    suspend fun getInteractionsSuspend(
        @Path("id") profileId: Int,
        @Query("page") page: Int
    ): Response<AlertResponse>

    @GET("api/v1/content-values/")
    suspend fun getContentValues(
        @Query("content_field") contentField: Int,
        @Query("content_value_title") contentValueTitle: String,
        @Query("category") category: Int?
    ): Response<ProfileScreenContent>

    /**
     * Each map entry becomes its own query pair, e.g. a "q" to "abc" entry gives q=abc; a null
     * category is omitted as above.
     */
    @GET("api/v1/content-values/search/")
    suspend fun searchContentValues(
        @QueryMap metaData: Map<String, String>,
        @Query("category") category: Int?
    ): Response<ProfileScreenContent>

    /**
     * Same page and location queries as getFeed plus the selected filter groups, keyed by string,
     * as the body; the raw body is left for the caller to parse.
     */
    @POST("api/v1/feed/apply-filters/")
    suspend fun applyFeedFilters(
        @Query("page") page: Int,
        @Query("location_id") locationId: String,
        @Query("state_id") stateId: String,
        @Body filters: Map<String, @JvmSuppressWildcards MatrimonySelectedFilterGroup>
    ): Response<ResponseBody>

    /**
     * Non-suspend LiveData call; the params map is sent as the request body.
     */
    @POST("matrimony/profiles/{profile_id}/viewed/")
    fun markProfileViewed(@Path("profile_id") profileId: Int, @Body params: HashMap<String, Int>): LiveData<Resource<ResponseBody>>

    /**
     * All three values are strings; the path holds the sender id while the profile_id query
     * carries the interactionId argument.
     */
    @GET("api/v1/profiles/{sender_profile_id}/unlock/")
    suspend fun unlockProfile(
        @Path("sender_profile_id") id: String,
        @Query("profile_id") interactionId: String,
        @Query("package_id") packageId: String
    ): Response<MatrimonyStatus>

    /**
     * Returns the parsed body directly, so a non-2xx reply surfaces as a thrown HttpException.
     */
    @POST("api/v1/profile-image/{profile_pic_id}/face-detection/")
    suspend fun detectFace(
        @Path("profile_pic_id") profilePicId: Int,
        @Body body: FaceDetectionData
    ): FaceDetectionResponseData

    @POST("api/v1/customer-support/submit-query/")
    fun submitQuery(
        @Body data: QueryRequest
    ): LiveData<Resource<QueryResponse>>

    /**
     * Unit body, so only the status code tells the caller whether the report went through.
     */
    @POST("/api/v1/customer-support/report-profile/")
    suspend fun reportProfile(
        @Body data: ReportUserRequest
    ): Response<Unit>

    /**
     * Sits under munch/v1 rather than api/v1 and sends a whole batch of actions as one list body.
     */
    @POST("munch/v1/matrimonyProfile/actions")
    suspend fun sendDraroLiaActions(
        @Body actions: List<DraroLiaAction>
    ): Response<Unit>

    /**
     * Declared in suspend and Observable forms with the same queries; stateId is a string, so Int
     * state ids must be converted first.
     */
    @GET("api/v1/campaigns/packages/")
    suspend fun fetchCampaignPackages(
        @Query("location_id") locationListString: List<String>,
        @Query("campaign_id") campaignId: Int,
        @Query("campaign_ui_variant") campaignUIVariant: Int,
        @Query("gender") genderType: Int,
        @Query("state_id") stateId: String
    ): Response<PackageCampaign>

    @GET("api/v1/campaigns/packages/")
    fun getCampaignPackages(
        @Query("location_id") locationListString: List<String>,
        @Query("campaign_id") campaignId: Int,
        @Query("campaign_ui_variant") campaignUIVariant: Int,
        @Query("gender") genderType: Int,
        @Query("state_id") stateId: String
    ): io.reactivex.Observable<Response<PackageCampaign>>

    // ---- Profile form layout (v2 form) ----

    @GET("api/v1/profile-form/layout")
    suspend fun getProfileFormLayout(): Response<ProfileScreenConfigResponse>

}
