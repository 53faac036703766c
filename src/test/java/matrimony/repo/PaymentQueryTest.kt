package matrimony.repo

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import app.deletion.ui.ProfileRelationFragmentHost
import app.payload.Envelope
import backend.BackendServer
import lokal.feature.matrimony.Member.waitFor
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppDriver

/** The payment query form of the plans screen (UserContextResource), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class PaymentQueryTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()

    @Test
    fun aPaymentQueryGoesOutWithTheMembersDistrict() {
        val member = server.returningMember("9876500061")
        AppDriver.signIn(app, member)
        // The plans as a payment push opens them.
        val intent = Intent("get.lokal.paschimmaharashtramatrimony.PUSH_MATRIMONY_PAYMENT_STICKY")
        val plans = Robolectric.buildActivity(MatrimonyPackageListingActivity::class.java, intent).setup().get()
        // The query form opens only once the member's profile has arrived: wait for the plans it loads.
        waitFor("the plans") { (plans.campaignBinding?.packageList?.adapter?.itemCount ?: 0) > 0 }
        // The query button of the plans screen's dialog (not in the tree) posts this event.
        plans.packageViewModel!!.clickEvent.value = Envelope(-1, "action_open_payment_queries_from_dialog", null)
        shadowOf(Looper.getMainLooper()).idle()
        val form = plans.supportFragmentManager.findFragmentByTag("ProfileRelationFragmentHost") as ProfileRelationFragmentHost
        waitFor("the query reasons") { (form.binding.reasonList.adapter?.itemCount ?: 0) > 0 }
        form.binding.reasonList.measure(0, 0); form.binding.reasonList.layout(0, 0, 1000, 1000)
        (form.binding.reasonList.findViewHolderForAdapterPosition(0)!!.itemView as RadioButton).performClick()
        form.queryEditor!!.editText.setText("Charged twice for one plan")
        form.binding.submitButton.performClick()
        fun sent() = server.submissions["feedback"].orEmpty().map { it.asJsonObject }.lastOrNull { it["other_text"]?.asString == "Charged twice for one plan" }
        waitFor("the query at the backend") { sent() != null }
        assertEquals(member.getAsJsonObject("district").get("id").asString, sent()!!["location"].asString)
    }
}
