/*
 * Shows a single-choice list of SelectionOption items with a title, a close icon and a confirm
 * button, built on DowntimeBottomSheet. The view model is looked up in onCreate, before any view
 * exists. onCreateView reads "options_list" and "title" from the arguments and dismisses the sheet
 * when the list is empty. Tapping a row records the option and its index and enables the confirm
 * button. A click on that button hands the chosen option and its index to the view model and closes
 * the sheet; with nothing chosen it does nothing.
 */
package ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import databinding.RadioButtonBottomSheetBinding
import downtime.DowntimeBottomSheet
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.viewmodel.RadioButtonBottomSheetViewModel
import selection.SelectionOptionAdapter

class RadioButtonBottomSheet : DowntimeBottomSheet() {
    private lateinit var binding: RadioButtonBottomSheetBinding
    private lateinit var viewModel: RadioButtonBottomSheetViewModel

    /**
     * These stay null and -1 until a row is tapped. The adapter callback in onViewCreated is the
     * only code that writes them.
     */
    private var selectedOption: SelectionOption? = null
    private var selectedIndex: Int = -1
    private var title: String = ""
    private var options: List<SelectionOption> = emptyList()

    companion object {
        val TAG: String? = RadioButtonBottomSheet::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the parent fragment when the sheet is nested and to the
        // activity otherwise, so it shares one instance with whichever host opened it.
        viewModel = if(this.parentFragment != null)
            ViewModelProvider(requireParentFragment())[RadioButtonBottomSheetViewModel::class.java]
        else
            ViewModelProvider(requireActivity())[RadioButtonBottomSheetViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments
        if (args != null) {
            options = args.getParcelableArrayList<SelectionOption>("options_list") ?: emptyList()
            title = args.getString("title").orEmpty()
        }
        if (options.isNullOrEmpty()) { //this class is expecting list non null non empty
            dismissAllowingStateLoss()
        }
        binding = RadioButtonBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            titleView.text = title
            // The close icon dismisses the sheet without touching the selection or the view model.
            closeView.setOnClickListener { dismiss() }

            // The callback gets the tapped option and its position. For example, tapping the third
            // row stores that option with an index of 2.
            val adapter = SelectionOptionAdapter(options) { option, index ->
                selectedOption = option
                selectedIndex = index
                // The confirm button is enabled on the first tap, and nothing here disables it
                // again.
                confirmButton.isEnabled = true
            }

            optionsView.adapter = adapter

            confirmButton.setOnClickListener(
                View.OnClickListener {
                    // Nothing happens, not even dismiss, when no option is selected.
                    selectedOption?.let { data ->
                        viewModel.setSelectedItem(data, selectedIndex)
                        dismissAllowingStateLoss()
                    }
                }
            )
        }
    }
}
