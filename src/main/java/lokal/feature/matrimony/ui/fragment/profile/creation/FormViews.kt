/*
 * The views of a form step of the dynamic profile form (layout creat_v2_form), shared by the
 * native-location and profile-details steps, and the set-up of their dynamic form view.
 */
package lokal.feature.matrimony.ui.fragment.profile.creation

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics.params.AnalyticsEventBuilder
import app.di.activity.ActivityComponentImpl
import dagger.hilt.internal.GeneratedComponentManagerHolder
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.matrimony.R

class FormViews(val root: View) {
    val screenContent: View = root.findViewById(R.id.creat_v2_screen_content)
    val title: TextView = root.findViewById(R.id.creat_v2_title)
    val formView: LokalDynamicFormView = root.findViewById(R.id.creat_v2_form_view)
    val submitButton: Button = root.findViewById(R.id.creat_v2_submit)
    val progressBar: View = root.findViewById(R.id.creat_v2_progress)
    val errorState: ViewStub = root.findViewById(R.id.creat_v2_error)

    /**
     * The form view renders with the activity's location helper, which the activity's component
     * made while the screen was created.
     */
    fun setUp(fragment: Fragment, tag: String, tracker: AnalyticsTracker, enrich: (AnalyticsEventBuilder) -> AnalyticsEventBuilder) {
        val activity = fragment.requireActivity()
        formView.activity = activity
        formView.locationHelper = ((activity as GeneratedComponentManagerHolder).generatedComponent() as ActivityComponentImpl).controllerProvider.get()
        formView.setup(tag, tracker, fragment.childFragmentManager, MutableLiveData(true), enrich)
    }
}
