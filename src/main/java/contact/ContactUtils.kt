package contact

import android.content.Context
import android.content.Intent
import android.net.Uri

object ContactUtils {

    /** Opens the dialer with the number filled in; nothing happens without a context or number. */
    @JvmStatic
    fun callNumber(context: Context?, number: String) {
        if (context == null || number.isEmpty()) return
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }

    /** Opens a WhatsApp chat with the number (an Indian number without its 91 prefix). */
    @JvmStatic
    fun openWhatsAppChat(context: Context?, number: String) {
        if (context == null || number.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91$number"))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
