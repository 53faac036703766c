/*
 * Full-screen dialog that hosts a LoginFragment child. onCreateView reads the title and source
 * from the arguments, and onViewCreated copies them into the child's arguments. The listener is
 * handed to the child as its loginCallback and is also told when the dialog is closed with back. A
 * successful login in the child dismisses this dialog, and newInstance builds an instance with the
 * arguments and listener filled in.
 */
package login

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.FormResultListener
import databinding.DialogLoginBinding
import downtime.ConnectivityAwareFragment
import lokal.libraries.common.ui.fragments.LoginFragment

class LoginFragment2 : ConnectivityAwareFragment() {
    /**
     * Passed to the child as loginCallback and notified on back; it stays null unless the caller
     * or newInstance sets it.
     */
    var listener: FormResultListener? = null
    var binding: DialogLoginBinding? = null
    /**
     * Falls back to submission when extra_source is blank, and stays null when there are no
     * arguments at all.
     */
    var source: String? = null
    /**
     * Assigned only when extra_title is non-empty; otherwise it keeps its previous value.
     */
    var title: String? = null
    override
    fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is created, so the theme read in onCreateDialog is the one set
        // here.
        setStyle(
            DEFAULT_STYLE,
            2132083783
        )
    }
    override
    fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        // Only back presses report a dismissal to the listener from here.
        return object : Dialog(
            requireContext(),
            theme
        ) {
            override
            fun onBackPressed() {
                // The default back handling runs first, then the listener is told through
                // onDismissed.
                super.onBackPressed()
                val callback = listener
                if (callback != null) {
                    callback.onDismissed()
                }
            }
        }
    }
    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(
            2131558546,
            container,
            false
        )
        // The child container must exist in the inflated layout, because the replace in
        // onViewCreated targets it. Without it, creation fails at once with the resource name in
        // the message.
        if (root.findViewById<FrameLayout>(
                2131362813
            ) == null) {
            val resourceName = root.resources.getResourceName(2131362813)
            throw NullPointerException(
                "Missing required view with ID: " + resourceName
            )
        }
        // The cast requires the root of the layout to be a ConstraintLayout.
        binding = DialogLoginBinding(
            root as ConstraintLayout
        )
        val arguments = getArguments()
        if (arguments != null) {
            // TextUtils.isEmpty treats null and an empty string alike, so a missing title and an
            // empty one are both ignored.
            if (!TextUtils.isEmpty(
                    arguments.getString(
                        "extra_title"
                    )
                )
            ) {
                title = arguments.getString("extra_title")
            }
            // For example, a missing or empty extra_source gives submission, while matrimony_form
            // from newInstance is kept as it is.
            source = if (TextUtils.isEmpty(
                    arguments.getString(
                        "extra_source"
                    )
                )
            ) {
                "submission"
            } else {
                arguments.getString(
                    "extra_source"
                )
            }
        }
        val currentBinding = binding
        return currentBinding?.getRoot()
    }
    override
    fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // -1 is match-parent for both width and height, so the dialog window fills the
                // screen. This is done in onStart, when the dialog and its window exist.
                window.setLayout(
                    -1,
                    -1
                )
            }
        }
    }
    override
    fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        val childFragmentManager = getChildFragmentManager()
        // Stops a second LoginFragment being added when the child fragment manager has already
        // restored one, for example after a configuration change. In that case no arguments,
        // callback or success action are attached here.
        if (childFragmentManager.findFragmentByTag(
                "LoginFragment"
            ) == null) {
            val callback = listener
            val currentTitle = title
            val currentSource = source
            val bundle1 = Bundle()
            val loginFragment = LoginFragment()
            // Only non-empty values are forwarded, so the child gets the same keys this dialog
            // received, minus the blank ones.
            if (!TextUtils.isEmpty(
                    currentSource
                )) {
                bundle1.putString(
                    "extra_source",
                    currentSource
                )
            }
            if (!TextUtils.isEmpty(
                    currentTitle
                )) {
                bundle1.putString(
                    "extra_title",
                    currentTitle
                )
            }
            loginFragment.setArguments(
                bundle1
            )
            loginFragment.loginCallback = callback
            // A successful login closes the whole dialog. The state-loss variant lets the
            // dismissal go ahead even after state has been saved.
            loginFragment.onLoginSuccess = object : Function0<Unit> {
                override operator fun invoke() {
                    dismissAllowingStateLoss()
                }
            }
            val transaction = childFragmentManager.beginTransaction()
            // The child goes into the container checked in onCreateView, under the tag that the
            // guard above looks up.
            transaction.replace(
                2131362813,
                loginFragment,
                "LoginFragment"
            )
            transaction.commit()
            // This is called right after commit, on the new instance.
            loginFragment.startLoginFlow()
        }
    }
    class LoginBottomSheetFactory {
        companion object {
            /**
             * Builds a dialog whose extra_title is set only when the title is non-empty and whose
             * extra_source is matrimony_form. The listener is set on the instance directly, not
             * through the arguments.
             */
            fun newInstance(
                callback: FormResultListener?,
                title: String?
            ): LoginFragment2 {
                val loginVerificationDialog = LoginFragment2()
                val args = Bundle()
                if (!TextUtils.isEmpty(
                        title
                    )) {
                    args.putString(
                        "extra_title",
                        title
                    )
                }
                if (!TextUtils.isEmpty(
                        "matrimony_form"
                    )) {
                    args.putString(
                        "extra_source",
                        "matrimony_form"
                    )
                }
                loginVerificationDialog.setArguments(
                    args
                )
                loginVerificationDialog.listener = callback
                return loginVerificationDialog
            }
        }
    }
    companion object {
        /**
         * Passed to setStyle as the style value.
         */
        const val DEFAULT_STYLE = 0
    }
}
