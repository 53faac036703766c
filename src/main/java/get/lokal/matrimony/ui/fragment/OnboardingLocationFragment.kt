/*
 * Runs both steps in one paged list: the shared view model's isViewingState flag decides whether a
 * tap picks a state, which loads that state's districts into the same list, or a district, which
 * saves the choice and moves on to login. The view model belongs to the activity, so the step and
 * the chosen state outlive a rebuilt view. Rows arrive through sheetContent.
 */
package get.lokal.matrimony.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import get.lokal.matrimony.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.utils.PreferenceUtils

/**
 * The onboarding state and district steps: lists the states, then the districts of the chosen
 * state; choosing a district stores the home location and goes on to login.
 */
class OnboardingLocationFragment : Fragment() {

    private val viewModel: AskLocationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.onboarding_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.location_title)
        // The flag is read at tap time, not when the adapter is built, so one adapter serves both
        // steps.
        val adapter = LocationAdapter { location ->
            if (viewModel.isViewingState.value) {
                viewModel.onStateSelected(location)
                title.setText(R.string.select_district)
                // A state without an id asks for the districts of -1.
                viewModel.onLoadDistrict(location.id ?: -1)
            } else {
                viewModel.onDistrictSelected(location)
                // Preferences are written before navigating, so they are in place when the next
                // destination is created.
                saveLocation(viewModel.selectedState.value, location)
                findNavController().navigate(R.id.action_location_to_login)
            }
        }
        view.findViewById<RecyclerView>(R.id.location_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Collection is tied to the view's lifecycle and stops when the view is destroyed;
        // collectLatest cancels an unfinished submit when the states give way to districts.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sheetContent.collectLatest { adapter.submitData(it) }
        }
        // On a view rebuilt during the district step, only the title is restored; the districts
        // come again from sheetContent.
        if (viewModel.isViewingState.value) viewModel.onLoadState()
        else title.setText(R.string.select_district)
    }

    private fun saveLocation(state: LokalLocation, district: LokalLocation) {
        val context = requireContext()
        // The district is stored as one-item lists, name and id apart; a null title gives an empty
        // name list while the id list still holds one entry, and a null id is stored as the text
        // null.
        PreferenceUtils.setString(context, "selected_location_state", state.title)
        PreferenceUtils.setList(context, "location", listOfNotNull(district.title))
        PreferenceUtils.setList(context, "location_id", listOf(district.id.toString()))
    }

    private class LocationAdapter(private val onClick: (LokalLocation) -> Unit) :
        PagingDataAdapter<LokalLocation, LocationAdapter.Row>(LocationAdapter.Diff) {

        class Row(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val text = TextView(parent.context)
            /**
             * 16dp in pixels, e.g. 32 at density 2.0.
             */
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            return Row(text)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            // A placeholder row that has not loaded yet has no item and is skipped.
            val location = getItem(position) ?: return
            holder.text.text = location.title.orEmpty()
            holder.text.setOnClickListener { onClick(location) }
        }

        object Diff : DiffUtil.ItemCallback<LokalLocation>() {
            /**
             * Rows match by id; under the same id, a changed location (by equality) redraws that
             * row.
             */
            override fun areItemsTheSame(oldItem: LokalLocation, newItem: LokalLocation) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LokalLocation, newItem: LokalLocation) = oldItem == newItem
        }
    }
}
