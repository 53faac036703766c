/*
 * Receives the result of connecting to the Play install referrer service and hands the outcome to
 * DeepLinkHandler. On OK it reads the referrer string, parses it into a Uri, or null when absent,
 * and processes it as a deep link. On the listed failure codes it closes the client and passes the
 * code as text through deliverOrDefer, which may hold it back behind the notification popup.
 */
package deeplink

import callbacks.ResultCallback

import android.net.Uri
import android.os.RemoteException

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Listener for install referrer events
 */
class InstallReferrerListener(
    val referrerClient: InstallReferrerClient,
    val deepLinkHandler: DeepLinkHandler,
    val callback: ResultCallback
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // Reading the referrer may throw RemoteException if the service fails; that
                    // path reports the exception message instead of a Uri.
                    val response = referrerClient.installReferrer
                    val referralUrl = response.installReferrer
                    val uri = if (referralUrl == null) null else Uri.parse(referralUrl)
                    deepLinkHandler.processDeeplink(uri, callback)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    DeepLinkHandler.deliverOrDefer(
                        deepLinkHandler, callback,
                        e.message
                    )
                } finally {
                    // finally ends the connection whether processing returned or threw; isReady
                    // avoids ending a connection that is already closed.
                    if (referrerClient.isReady) {
                        referrerClient.endConnection()
                    }
                }
            }

            // Response codes not listed here match no branch, so no result is delivered and the
            // client stays open.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED,
            InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR,
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED,
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                if (referrerClient.isReady) {
                    referrerClient.endConnection()
                }
                DeepLinkHandler.deliverOrDefer(
                    deepLinkHandler, callback,
                    responseCode.toString()
                )
            }
        }
    }

    /**
     * Only closes the client; nothing is delivered here, so the callback waits on a setup result.
     */
    override fun onInstallReferrerServiceDisconnected() {
        if (referrerClient.isReady) {
            referrerClient.endConnection()
        }
    }
}
