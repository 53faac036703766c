/*
 * Handles the redirection outcome. On true it opens HomeActivity and adds the view model's profile
 * as an extra when one is loaded, with the link the routing was handed (a push's uri) as its data;
 * on false it opens nothing.
 */
package app.injection

import android.content.Intent
import android.net.Uri
import lokal.feature.matrimony.feed.HomeActivity
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

internal class RedirectionResultHandler(private val receiver: HomeRedirectionActivity) :
    (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
        if (p) {
            val profile = receiver.viewModelLazy.value.profile
            if (profile != null) {
                val homeInstance = Intent(receiver, HomeActivity::class.java)
                homeInstance.setAction("get.lokal.paschimmaharashtramatrimony.HomeActivity.action.VIEW")
                homeInstance.data = receiver.intent.getStringExtra("uri")?.let(Uri::parse)
                homeInstance.putExtra(
                    "matrimony_self_profile_extra",
                    profile
                )
                receiver.startActivity(homeInstance)
            } else {
                val homeInstance = Intent(receiver, HomeActivity::class.java)
                homeInstance.setAction("get.lokal.paschimmaharashtramatrimony.HomeActivity.action.VIEW")
                homeInstance.data = receiver.intent.getStringExtra("uri")?.let(Uri::parse)
                receiver.startActivity(homeInstance)
            }
        }
        // This runs for both outcomes, so the redirection activity always closes after the result,
        // whether or not HomeActivity was started.
        receiver.finish()
    }
}
