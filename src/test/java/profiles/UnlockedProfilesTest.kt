/*
 * Checks the unlocked-profiles screen end to end. It seeds two members, creates an order with the
 * second member's id, marks it paid and validates it, and then has that member unlock the first. A
 * dialer and a browser are registered with Robolectric's package manager. The screen is started
 * from its action, and the test waits for its list to hold one row. It then checks the row's name
 * and the tel: and WhatsApp links its two buttons start.
 */
package profiles

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import app.profile.feed.MatrimonyProfileAdapter
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The unlocked-profiles screen, started by its action, against the backend stand-in's unlocks. */
@RunWith(RobolectricTestRunner::class)
class UnlockedProfilesTest {
    private val m = Members()

    @Test
    fun listsTheUnlockedMembersWithCallAndWhatsApp() = runBlocking {
        val priya = m.member("9300010001", mapOf("name" to "Priya", "gender" to 2, "location" to 101, "state" to 1, "date_of_birth" to "1994-05-10"))
        val own = m.member("9300010002", mapOf("name" to "Rahul", "gender" to 1, "location" to 101, "state" to 1))
        fun part(text: String) = text.toRequestBody()
        val order = m.api.createRazorpayOrder(part("1"), part("499"), part("1"), part(own.id.toString()), part("")).body()!!
        // The order is marked paid before validation. Validating an unpaid order is refused, so
        // the later unlock would find no package to spend.
        m.server.orders[order.orderRowId]!!.paid = true
        m.api.validateRazorpayPayment(part("pay_1"), part("signature"), part(order.orderRowId.toString()), part("1"))
        m.api.unlockProfile(own.id.toString(), priya.id.toString(), "0")
        // A device has a dialer and a browser (WhatsApp links open in one).
        val pm = shadowOf(m.app.packageManager)
        pm.addActivityIfNotPresent(ComponentName("dialer", "dialer.Dial"))
        pm.addActivityIfNotPresent(ComponentName("browser", "browser.Open"))
        // Both filters carry the DEFAULT category, which Android requires for an implicit intent
        // to match. Their tel and https schemes match the links asserted below.
        pm.addIntentFilterForActivity(ComponentName("dialer", "dialer.Dial"), IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        pm.addIntentFilterForActivity(ComponentName("browser", "browser.Open"), IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })

        val intent = Intent("com.example.app.UnlockedProfilesActivity.action.VIEW").putExtra("matrimony_self_profile_extra", m.own())
        // Resolving through the manifest checks that the action reaches this activity, as it would
        // on a device.
        assertEquals(UnlockedProfilesActivity::class.java.name, m.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(UnlockedProfilesActivity::class.java, intent).setup().get()
        val list = screen.binding.rvUnlockedProfiles
        m.waitFor("the unlocked member") { list.adapter?.itemCount == 1 }
        // RecyclerView creates its view holders only in a layout pass, so without this the holder
        // for position 0 would be null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0) as MatrimonyProfileAdapter.MatrimonyProfileViewHolder
        assertEquals("Priya", row.binding.name.text.toString())
        row.binding.actionBar.primaryButton.performClick()
        // nextStartedActivity pops the most recent recorded start, so each button's intent is read
        // right after its click.
        assertEquals("tel:9300010001", shadowOf(screen).nextStartedActivity.dataString)
        row.binding.actionBar.secondaryButton.performClick()
        // The link puts 91 before the ten-digit number.
        assertEquals("https://api.whatsapp.com/send?phone=919300010001", shadowOf(screen).nextStartedActivity.dataString)
    }
}
