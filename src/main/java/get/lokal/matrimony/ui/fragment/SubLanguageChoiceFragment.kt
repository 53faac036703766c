/*
 * Shows the onboarding language-choice screen: it asks the shared LocationViewModel to load the
 * language config, shows a progress bar while that request is loading, and, when the language list
 * arrives, preselects one entry and relabels the title and confirm button in that entry's locale.
 * Confirming stores the chosen ISO code under "localiser_language_key" and as the app's language,
 * and restarts the activity in that language at the location step. Back records "clicked_back" on
 * the shared LocationClickViewModel and navigates up. Both view models are activity-scoped, so flags such as isRecreateJustPerformed outlive this
 * fragment. The binding lives from onCreateView until clearBinding, and every listener, observer
 * and updateLabels dereferences it with !!.
 */
package get.lokal.matrimony.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEventLogger
import app.payload.Envelope
import app.resource.ApiCallStatus
import databinding.SubLanguageChoiceBinding
import get.lokal.matrimony.R
import get.lokal.matrimony.viewmodel.LocationViewModel
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.PreferenceUtils
import lokal.libraries.common.utils.ShareUtils2
import lokal.libraries.common.viewmodel.LocationClickViewModel
import lokal.libraries.design.views.LokalMaterialButton
import login.ConnectivityHolder

class SubLanguageChoiceFragment : ConnectivityHolder() {

    /**
     * Set in onCreateView and nulled in clearBinding; the !! dereferences elsewhere throw if they
     * run outside that window.
     */
    private var binding: SubLanguageChoiceBinding? = null

    /**
     * Replaced wholesale on each languages emission; an empty list leaves selectedLanguage null.
     */
    var subLanguages = listOf<SubLanguage>()

    private val locationViewModel: LocationViewModel by activityViewModels()

    private val locationClickViewModel: LocationClickViewModel by activityViewModels()

    /**
     * Index into subLanguages of the preselected entry; with three languages the second one, at
     * index 1, is chosen.
     */
    private var defaultSelection = 1

    private var selectedLanguage: SubLanguage? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?
    ): View {
        val binding = SubLanguageChoiceBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen-view event is skipped once while the shared flag is set, then the flag is
        // cleared so later visits log again.
        if (!locationViewModel.isRecreateJustPerformed) {
            AnalyticsEventLogger.logEvent(
                "viewed_language_selection_screen",
                "onboarding_screen",
                null,
                ""
            )
        }
        locationViewModel.isRecreateJustPerformed = false
        binding!!.actionButton.setOnClickListener {
            // Saves null when no language was selected, for example when the list had fewer than
            // two entries.
            PreferenceUtils.saveString(requireContext(),"localiser_language_key",selectedLanguage?.locale)
            locationViewModel.updateLocale(selectedLanguage?.locale)
            // LocationLoginObserver recreates the activity, so the next steps read their texts in it.
            locationClickViewModel.clickEvent.value = Envelope(message = "select_language")
        }
        binding!!.backButton.setOnClickListener {
            locationClickViewModel.itemClickEventName = "clicked_back"
            findNavController().navigateUp()
        }

        (binding!!.includedLayout.titleText as LokalMaterialButton).setOnClickListener {
            locationViewModel.reloadLanguageConfig()
        }
        binding!!.rvLocationList.layoutManager = LinearLayoutManager(context)
        binding!!.rvLocationList.adapter = LanguageAdapter()
        locationViewModel.languageConfigResponseStatus.observe(viewLifecycleOwner) { status ->
            binding!!.progressBar.visibility =
                if (status == ApiCallStatus.LOADING) View.VISIBLE else View.GONE
        }

        // A response without config (the loading state too) emits null: the list is empty until
        // the config arrives.
        locationViewModel.languages.observe(viewLifecycleOwner) { it: List<SubLanguage>? ->
            subLanguages = it ?: listOf()

            // Reading index 1 of a list with zero or one entries throws; the catch turns that into
            // null, so the labels keep their previous text.
            selectedLanguage = try {
                subLanguages[defaultSelection]
            } catch (e: Exception) {
                null
            }

            selectedLanguage?.let { it1 ->
                updateLabels(this, it1)
            }
            // Redraws whatever adapter is attached to the list now that subLanguages has been
            // replaced.
            binding!!.rvLocationList.adapter?.notifyDataSetChanged()
        }

        // Requests the config each time the view is created; the observers above are already
        // attached, so they receive its result.
        locationViewModel.reloadLanguageConfig()
    }

    /** One row a language; tapping one selects it and relabels the screen in its locale. */
    private inner class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.Row>() {
        inner class Row(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount() = subLanguages.size

        override fun getItemViewType(position: Int) = VIEW_TYPE_DEFAULT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val text = TextView(parent.context)
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            return Row(text)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val language = subLanguages[position]
            holder.text.text = language.name.orEmpty()
            holder.text.setTypeface(null, if (language == selectedLanguage) Typeface.BOLD else Typeface.NORMAL)
            holder.text.setOnClickListener {
                selectedLanguage = language
                updateLabels(this@SubLanguageChoiceFragment, language)
                notifyDataSetChanged()
            }
        }
    }

    override fun clearBinding() {
        binding = null
    }

    companion object {
        const val VIEW_TYPE_DEFAULT = 0

        /**
         * Takes the fragment explicitly because it lives in the companion; the binding must be
         * non-null, so call it only between onCreateView and clearBinding.
         */
        fun updateLabels(subLanguageChoiceFragment: SubLanguageChoiceFragment, subLanguage: SubLanguage) {
            with(subLanguageChoiceFragment.binding!!) {

                titleView.text = ShareUtils2.getLocalizedString(
                    subLanguageChoiceFragment.context,
                    R.string.select_your_language,
                    subLanguage.locale
                )

                actionButton.text = ShareUtils2.getLocalizedString(
                    subLanguageChoiceFragment.context,
                    R.string.confirm_and_continue,
                    subLanguage.locale
                )
            }
        }
    }

}
