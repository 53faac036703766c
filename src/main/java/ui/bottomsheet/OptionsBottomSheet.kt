/*
 * Shows a bottom sheet that lists the options passed in its arguments under "options_list", with
 * an optional title taken from "title". onCreateView reads both and dismisses the sheet at once
 * when the list is null or empty. onViewCreated then hands the list to a vertical RecyclerView
 * adapter, which reports each pick back through onOptionChecked. Every picked option is posted to
 * a view model scoped to the host activity, so observers there receive it, and the sheet closes
 * only when the adapter asks it to.
 */
package ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.OptionsBottomSheetBinding as ScrollRootBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import lokal.libraries.common.viewmodel.OptionsBottomSheetClickViewModel
import selection.ui.BottomSheetOptionAdapter
import selection.ui.OptionCheckListener
import selection.ui.PhotoOption

class OptionsBottomSheet : BottomSheetDialogFragment(), OptionCheckListener {
    private lateinit var binding: ScrollRootBinding

    /**
     * Obtained with activityViewModels, so it belongs to the host activity rather than this
     * dialog, and the posted choice outlives the sheet.
     */
    private val viewModel: OptionsBottomSheetClickViewModel by activityViewModels()

    private var options: ArrayList<BottomSheetOptionItem>? = null
    private var title: String? = null

    companion object {
        val TAG: String? = OptionsBottomSheet::class.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments
        if (args != null) {
            options = args.getParcelableArrayList<BottomSheetOptionItem>("options_list") as ArrayList<BottomSheetOptionItem>?
            title = args.getString("title")
        }
        if (options.isNullOrEmpty()) { //this class is expecting list non null non empty
            dismissAllowingStateLoss()
        }
        binding = ScrollRootBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no title, the title text becomes INVISIBLE, which keeps its space, while
        // contentView becomes GONE, which removes its space.
        if (title.isNullOrEmpty()) {
            binding.overlayView.visibility = View.INVISIBLE
            binding.contentView.visibility = View.GONE
        } else {
            binding.overlayView.text = title
        }
        // Falls back to an empty list so that a sheet already dismissed for lack of options still
        // gets an adapter and never a null list.
        val bottomSheetOptionAdapter =
            BottomSheetOptionAdapter(requireContext(), options ?: emptyList(), this)
        binding.footerView.adapter = bottomSheetOptionAdapter
        binding.footerView.layoutManager = LinearLayoutManager(requireContext())
        // Allowing state loss means a tap after the host has saved its state does not throw.
        binding.headerView.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onOptionChecked(option: PhotoOption, shouldDismiss: Boolean) {
        viewModel.setOptionClickEvent(option)

        // The adapter decides for each option whether picking it also closes the sheet. Otherwise
        // the sheet stays open for further picks.
        if (shouldDismiss) {
            dismissAllowingStateLoss()
        }
    }
}
