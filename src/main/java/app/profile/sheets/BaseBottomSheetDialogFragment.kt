package app.profile.sheets

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import photo.ProfilePhotoUploadFragmentInjector

/**
 * Injected base of the photo upload sheet: its component comes from the host activity's
 * component, and on the first attach the sheet is handed to the component's
 * ProfilePhotoUploadFragmentInjector, once per instance.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ProfilePhotoUploadFragmentInjector)
                .injectProfilePhotoUploadFragment(this as ProfilePhotoUploadFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
