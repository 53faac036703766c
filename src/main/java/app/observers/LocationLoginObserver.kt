/*
 * Handles login results for LocationActivity according to the message. On login_success it
 * confirms in the view model, opens the deep link carried in the intent's uri extra or else the
 * profile screen, and finishes the activity. On login_failure it toasts the failure text, and on
 * select_language it restarts the activity in language-selection mode. Other messages are ignored,
 * and a value that is not an Envelope fails the cast.
 */
package app.observers

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import app.payload.Envelope
import get.lokal.matrimony.ui.activity.LocationActivity
import get.lokal.matrimony.viewmodel.LocationViewModel
import navigation.NavigationHelper
import navigation.ProfileNavigator
import toast.ToastUtils

class LocationLoginObserver(private val activity: LocationActivity) : Observer<Any?> {

    override fun onChanged(apiResponse: Any?) {
        val response = apiResponse as Envelope
        when (response.message) {
            "login_success" -> {
                with(activity) {
                    locationViewModel.confirm()

                    // Open the deep link passed in the "uri" extra if something can handle it
                    if (intent != null && intent.hasExtra("uri") && !intent.getStringExtra("uri").isNullOrEmpty()) {
                        val link = intent.getStringExtra("uri")
                        // opened stays false when no activity can resolve the view intent or when
                        // building or starting it throws. In that case the profile screen is
                        // opened instead, so a bad link still leads somewhere.
                        var opened = false
                        try {
                            val viewIntent = Intent()
                            viewIntent.data = Uri.parse(link)
                            viewIntent.action = Intent.ACTION_VIEW
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            viewIntent.putExtra("is_clear_top", true)
                            if (NavigationHelper.canResolve(this, viewIntent)) {
                                startActivity(viewIntent)
                                opened = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (!opened) {
                            ProfileNavigator.navigate(this)
                        }
                    } else {
                        ProfileNavigator.navigate(this)
                    }

                    finish()
                }
            }

            "login_failure" -> {
                // Non-String data, including null, shows no toast.
                val loginFailureMessage = response.data
                if (loginFailureMessage is String)
                    ToastUtils.show(activity, loginFailureMessage)
            }
            "select_language" -> {
                // The action and the recreate flag are set before recreate(), so the recreated
                // activity, which receives this same intent and view model, sees both.
                activity.intent.action =
                    "get.lokal.paschimmaharashtramatrimony.location.action.SELECT_LANGUAGE"
                activity.locationViewModel.isRecreateJustPerformed = true
                activity.recreate()
            }

        }
    }


}
