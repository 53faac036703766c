/*
 * Shows a full-screen server downtime dialog that cannot be cancelled. Its retry and refresh
 * buttons stop any running countdown and ask ServerDowntimeViewModel to refresh the status. The
 * back key is intercepted through DialogBackPressObserver and BackKeyListener, which show a toast
 * instead of closing the dialog. The view binding exists only between onCreateView and
 * onDestroyView. DowntimeCountDownTimer reads that binding and the timer field from outside this
 * class.
 */
package downtime

import logging.Logger
import toast.ToastUtils
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.observers.SwitchingObserver
import databinding.DowntimeDialogBinding
import lokal.libraries.common.viewmodel.ServerDowntimeViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel
import lokal.libraries.common.R
import ui.listeners.MultiObserver

class DowntimeDialogFragment : ConnectivityAwareFragment(), View.OnClickListener {
    val downtimeViewModel by viewModels<ServerDowntimeViewModel>()
    private val singleClickViewModel by activityViewModels<SingleClickViewModel>()

    /**
     * Holds the running timer; dismissal, both buttons and the timer's own finish all clear it
     * through cancelCountDown.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set in onCreateView and nulled in onDestroyView; onViewCreated and the timer's onTick
     * dereference it with !!, so they need the view to exist.
     */
    var binding: DowntimeDialogBinding? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Cancels and forgets the timer; when none is running it does nothing, so a second call is
     * harmless.
     */
    fun cancelCountDown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    /** The activity-scoped click stream; the downtime status observer posts the end event here. */
    val model: SingleClickViewModel get() = singleClickViewModel

    /** Forgets the running countdown and the refused back presses once the downtime is over. */
    fun clearState() {
        cancelCountDown()
        downtimeViewModel.backButtonCount = DEFAULT_VALUE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.refresh_layout -> {
                cancelCountDown()
                downtimeViewModel.refreshStatus()
            }

            R.id.retry_layout -> {
                cancelCountDown()
                downtimeViewModel.refreshStatus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultDialogTheme)
        // Blocks back-key and outside-touch dismissal; the back-key listener below also returns
        // true to consume the key.
        isCancelable = false

        lifecycle.addObserver(
            DialogBackPressObserver(
                activity = this,
                listener = BackKeyListener(
                    onBackPress = {
                        Logger.d("back press button is clicked ${downtimeViewModel.backButtonCount}")
                        ToastUtils.showToast(requireContext(), getString(R.string.application_will_close))
                        downtimeViewModel.backButtonCount++
                        true
                    })
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.downtime_dailog, container, false)
        binding = DowntimeDialogBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops further ticks once the dialog goes away, so the timer no longer writes into the
        // message view.
        cancelCountDown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.retryLayout.setOnClickListener(this)

        binding!!.refreshLayout.setOnClickListener(this)

        downtimeViewModel.downtimeStatusResponse.observe(this, MultiObserver(this, 3))

        singleClickViewModel.clickActionEventStream.observe(this, SwitchingObserver(this, 1))
    }
}
