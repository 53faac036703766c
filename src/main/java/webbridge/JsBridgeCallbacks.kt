package webbridge

/**
 * Calls a web form makes on the app through its JavaScript bridge ("Android").
 */
interface JsBridgeCallbacks {
    fun navigateToUrl(url: String?)
    fun startLogin(jsonData: String)
    fun submitForm(formData: String)
    fun closeWebForm()
    fun closeWebView()

    /** Only the advertiser feedback page asks to close itself this way. */
    fun closeAdvertiserWebView() {}
    fun showProgressbar(status: Boolean)
    fun getUserId(): String?
    fun getUserToken(): String?
    fun getUserFingerPrintId(): String?
    fun getUserFingerPrintRequestId(): String?
    fun openTermsPage(pageURL: String)
    fun showToast(toast: String)
    fun logAnalyticsEvent(eventGroup: String?, subGroup: String?, eventName: String?, json: String?)
    fun logAnalyticsEvent(eventName: String, eventType: String, dataJson: String)
    fun onFinishFlow()
    fun onPageSuccessfullyLoaded()
}
