/*
 * Contacts an unlocked member: a call to the contact number, or a WhatsApp chat. A member without
 * the number gets an error toast instead.
 */
package launcher

import android.app.Activity
import android.widget.Toast
import contact.ContactUtils
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

class ContactLauncher(val activity: Activity) {

    /** Calls the member, on the contact number or else the WhatsApp number. */
    fun openPrimaryContact(profile: MatrimonyProfile) {
        val number = localNumber(profile.contactNumber.takeUnless { it.isNullOrEmpty() } ?: profile.whatsappNumber)
        if (number.isEmpty()) showError() else ContactUtils.callNumber(activity, number)
    }

    /** Opens a WhatsApp chat, on the WhatsApp number or else the contact number. */
    fun openSecondaryContact(profile: MatrimonyProfile) {
        val number = localNumber(profile.whatsappNumber.takeUnless { it.isNullOrEmpty() } ?: profile.contactNumber)
        if (number.isEmpty()) showError() else ContactUtils.openWhatsAppChat(activity, number)
    }

    // A number longer than ten digits loses its 91 country prefix.
    private fun localNumber(number: String?): String {
        val value = number.orEmpty()
        return if (value.length > 10 && value.startsWith("91")) value.substring(2) else value
    }

    private fun showError() {
        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}
