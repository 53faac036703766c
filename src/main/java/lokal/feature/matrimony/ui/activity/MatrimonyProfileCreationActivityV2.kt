/*
 * Sets up the profile creation screen by inflating its layout by hand and checking that the error
 * stub and fragment container are both present. It then wraps the root and stub in StubBinding
 * before showing them. The intent's source is handed to the view model, and the view model is
 * asked to fetch the form. The screen then observes combinedFormStatus, inflating and showing the
 * error view on ERROR and hiding it on every other status. errorView is read here but never
 * assigned in this class, so the visibility calls only take effect once it has been set from
 * outside.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import base.BaseActivity
import binding.IncludedLayoutBinding
import binding.StubBinding
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.utils.ViewUtils
import screens.StubInflateListener
import app.resource.ApiCallStatus as Status
import app.permissions.TraceManager
import androidx.viewbinding.ViewBindings as ViewFinder

class MatrimonyProfileCreationActivityV2 : BaseActivity() {

    lateinit var binding: StubBinding
    var errorView: IncludedLayoutBinding? = null

    override fun getScreenName(): String = "matrimony_screen"

    private val creationViewModel: MatrimonyProfileCreationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Start trace
        TraceManager.start(TraceManager.TraceType.TRACE_PROFILE_CREATION_SETUP)

        // Inflate the layout and bind its required views
        val view = layoutInflater.inflate(2131558447, null, false)
        // If the stub is absent, a NullPointerException naming the missing resource stops creation
        // here instead of failing later.
        val errorState = ViewFinder.findChildViewById(view, 2131362334) as ViewStub?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362334))
        // The fragment container is only checked for presence and is not kept in the binding.
        if (ViewFinder.findChildViewById(view, 2131362945) as FragmentContainerView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362945))
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = StubBinding(root, errorState)
        setContentView(root)

        // 2. Get source
        val source = intent.getStringExtra("source")
        // source is null when the intent lacks the extra and is passed on unchanged.
        creationViewModel.source = source

        // 3. Stub inflate listener
        binding.stub.setOnInflateListener(StubInflateListener(this, 2))

        // 4. Observe combinedFormStatus
        creationViewModel.fetchForm()
        // Registering after fetchForm still delivers the latest value, because a LiveData observer
        // receives the current value once its owner is started.
        creationViewModel.combinedFormStatus.observe(this) { resource ->
            when (resource.status) {
                Status.ERROR -> {
                    // The stub is inflated before errorView is touched, so the error layout exists
                    // before it is made visible.
                    ViewUtils.inflateStub(binding.stub)
                    errorView?.root?.visibility = View.VISIBLE
                }

                else -> binding.run { errorView?.root?.visibility = View.GONE }
            }
        }
    }
}
