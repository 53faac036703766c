/*
 * Shows a dialog that asks the user to allow a permission. Its image, headline and button label
 * come from stored preferences. Empty stored values keep the layout's text and the bundled
 * notification-permission drawable. Tapping the button reports true through onResultListener and
 * dismisses the dialog, while the close icon dismisses without reporting. The dialog inherits the
 * connectivity snackbars and dialog-visibility flag from its base class.
 */
package downtime

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import lokal.libraries.common.utils.ContextUtils
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.R

import databinding.FragmentPermissionDialogBinding

class PermissionDialog : ConnectivityAwareFragment() {
    private lateinit var binding: FragmentPermissionDialogBinding

    @JvmField
    var onResultListener: ((isAllowPermissionClicked: Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            Dialog(
                it,
                R.style.PermissionDialogTheme
            )
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_permission_dialog, container, false)
        binding = FragmentPermissionDialogBinding.bind(view)
        // Blocks back press and outside taps, so the dialog ends only through the button or the
        // close icon.
        setCancelable(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing keys return an empty string, which the checks below treat as "keep the default".
        val imageUrl = PreferenceUtils.getString(context, "permission_dialog_image_url", "")
        val headline = PreferenceUtils.getString(context, "permission_dialog_headline", "")
        val cta = PreferenceUtils.getString(context, "permission_dialog_cta", "")

        val illustration = binding.illustrationIv
        if (imageUrl.isNotEmpty()) {
            val context = context
            // When the context is not usable for Glide, the bundled drawable is shown instead of
            // loading the URL.
            if (!ContextUtils.isValidContext(context)) {
                illustration.setImageResource(R.drawable.ic_notification_permission)
            } else {
                Glide.with(context!!)
                    .load(if (imageUrl.isEmpty()) null else imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_notification_permission)
                    .error(R.drawable.ic_notification_permission)
                    .fitCenter()
                    .into(illustration)
            }
        } else {
            illustration.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_notification_permission
                    )
                }
            )
        }

        if (headline.isNotEmpty())
            binding.headlineTv.text = headline

        if (cta.isNotEmpty())
            binding.ctaButton.text = cta

        binding.ctaButton.setOnClickListener {
            // Only the button invokes the listener, and always with true; closing through the icon
            // gives the host no callback.
            onResultListener?.invoke(true)
            dismiss()
        }

        binding.imgCrossButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
