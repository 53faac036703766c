/*
 * Runs a filter screen that shows filter groups in one list and the options of the chosen group in
 * a second list, then returns the chosen filters to the caller. onCreate checks the intent, shows
 * the loading state and asks the presenter to fetch data through ZalteTorLoadCallback. Each group
 * switch in selectGroup first writes the working selections back into the old group
 * (commitGroupSelection) and prunes groups that depend on it (syncGroupSelections). It then loads
 * the new group's selections into the shared selectedFiltersMap. applyFilters commits the same
 * way, then builds one MatrimonySelectedFilterGroup per group with selections, stores the filter
 * data, logs an event, sets the result and finishes.
 */
package lokal.feature.matrimony.ui.activity

import adapter.FilterAdapter
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.matrimony.ui.FiltersBaseActivity
import app.matrimony.ui.ZalteTorLoadCallback
import com.google.common.collect.ArrayListMultimap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import copy.CopyUtils
import databinding.MatrimonyFiltersBinding
import decoration.FilterItemDecoration
import app.analytics.params.AnalyticsEventBuilder
import app.helpers2.FeatureFlags
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject
import listeners.FilterListener
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilter
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterData
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterGroup
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFilterGroup
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue
import lokal.feature.matrimony.viewmodel.MatrimonyFilterViewModel
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import org.json.JSONObject
import app.fragment.MatrimonyOptionDialog as Interceptor
import app.log.ActionUtils
import matrimony.api.PaymentService
import selection.IndexedListable
import filters.FilterDataStore
import toast.ToastUtils
import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker

/**
 * Implements the click, filter-selection and option-dialog callbacks itself, so the adapters and
 * the option dialog report back to this activity.
 */
class ZalteTorActivity :
    FiltersBaseActivity(),
    View.OnClickListener,
    FilterListener,
    Interceptor.OptionListener {

    //region ====== Properties ======

    lateinit var binding: MatrimonyFiltersBinding
    /**
     * Its activeFilterCount drives whether the Clear all button is enabled; created per activity
     * in onCreate before any adapter is built.
     */
    lateinit var filterViewModel: MatrimonyFilterViewModel

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Dereferenced with !! whenever data is fetched, so it must be set before onCreate reaches the
     * fetch; onDestroy disposes its disposable.
     */
    @Inject
    @JvmField
    var presenter: PaymentService? = null
    /**
     * Read from the launch intent; both lazy adapter getters dereference it with !!, so setupViews
     * must not run before it is set.
     */
    var selfProfile: MatrimonySelfProfile? = null

    /**
     * Working copy that commitGroupSelection and syncGroupSelections mutate in place; applyFilters
     * publishes it.
     */
    @JvmField var filterData: MatrimonyFilterData? = null
    /**
     * Snapshot that Clear all copies back into filterData through copyFilterData.
     */
    @JvmField var savedFilterData: MatrimonyFilterData? = null
    @JvmField var defaultFilterData: MatrimonyFilterData? = null

    /**
     * Backs the group list; setting it to null (as Clear all does) makes filterAdapterLazy build a
     * fresh adapter.
     */
    var filterAdapter: FilterAdapter? = null
    /**
     * Backs the option list for the currently selected group; rebuilt the same way as
     * filterAdapter.
     */
    var optionAdapter: FilterAdapter? = null
    /**
     * Working selections of the currently selected group only, keyed by the filter's English
     * title; onFilterSelected keeps one value per key.
     */
    var selectedFilters: ArrayListMultimap<String, MatrimonyFilter>? = null
    /**
     * The group whose selections are in selectedFilters; null until the first accepted selectGroup
     * and again after Clear all.
     */
    var selectedGroup: MatrimonyFilterGroup? = null

    /**
     * Index of selectedGroup in the group list, used to write the group back into filterData and
     * refresh its row.
     */
    var selectedPosition = 0
    /**
     * Time of the last selectGroup call, updated on every call, including ignored ones.
     */
    var lastClickTime: Long = 0

    /**
     * Last option dialog shown, dismissed once an option is picked.
     */
    var filterDialog: Interceptor? = null

    /**
     * Builds the adapter on first access, stores it and calls load(); later reads return the same
     * instance until the field is nulled.
     */
    val filterAdapterLazy: FilterAdapter
        get() = filterAdapter ?: FilterAdapter(
            this,
            ArrayList(),
            this,
            filterViewModel,
            selfProfile!!.isPremium
        ).also {
            filterAdapter = it
            it.load()
        }

    val optionAdapterLazy: FilterAdapter
        get() = optionAdapter ?: FilterAdapter(
            this,
            ArrayList(),
            this,
            filterViewModel,
            selfProfile!!.isPremium
        ).also {
            optionAdapter = it
            it.load()
        }

    /**
     * Lazily creates an empty multimap, so after Clear all sets the field to null the next access
     * starts with no selections.
     */
    val selectedFiltersMap: ArrayListMultimap<String, MatrimonyFilter>
        get() = selectedFilters ?: ArrayListMultimap.create<String, MatrimonyFilter>().also {
            selectedFilters = it
        }

    //endregion

    //region ====== Lifecycle Methods ======

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MatrimonyFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set before any tap is logged, so all later analytics events carry this screen name.
        analytics.defaultScreenName = "matrimony_filter_screen"

        filterViewModel = ViewModelProvider(this)[MatrimonyFilterViewModel::class.java]

        // A null action shows an error toast and finishes; the VIEW action needs a non-null
        // self-profile extra; any other action sets up nothing but does not finish either.
        val action = intent.action

        if (action == null) {
            ToastUtils.showToast(this, getString(R.string.matrimony_alert_message_something_wrong))
            finish()
        } else if (action == "get.lokal.paschimmaharashtramatrimony.ZalteTorActivity.action.VIEW") {
            if (intent.hasExtra("matrimony_self_profile_extra") &&
                intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra") != null
            ) {
                // setupViews comes after this assignment because building the adapters reads
                // selfProfile.isPremium.
                selfProfile = intent.getParcelableExtra("matrimony_self_profile_extra")

                setupViews()
                setViewState(2001)
                presenter!!.fetchCsatForm(ZalteTorLoadCallback(this))
            } else {
                ToastUtils.showToast(this, getString(R.string.matrimony_alert_message_something_wrong))
                finish()
            }
        }

        // Registered on every path, even after finish(); Clear all is enabled only while the
        // active filter count is non-zero.
        filterViewModel.activeFilterCount.observe(this) { count ->
            binding.clearAllButton.isEnabled = count != 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Safe calls skip disposal when the presenter or its disposable is null.
        presenter?.disposable?.dispose()
    }

    //endregion

    //region ====== Interface Overrides ======

    override fun onValueSelected(
        position: Int,
        formContentValue: MatrimonyFormContentValue?
    ) {
    }

    /**
     * Copies the filter at the given option-list position and keeps only the picked option, so the
     * list item keeps its full option list. The copy is stored as the working selection for that
     * filter.
     */
    override fun onFilterSelected(
        position: Int,
        filterOption: MatrimonyFilterOption,
        selectedOptionPos: Int
    ) {
        val adapterItem = optionAdapterLazy.getItem(position)

        if (adapterItem is MatrimonyFilter) {
            val newFilter = MatrimonyFilter(adapterItem)

            val optionList = ArrayList<MatrimonyFilterOption>()
            optionList.add(filterOption)

            newFilter.options = optionList
            newFilter.selectedOptionPos = selectedOptionPos

            // A pick in row 0 clears every working selection and resets row 1. showOptionDialog
            // trims non-zero requests using the first stored selection's selectedOptionPos, so a
            // new row 0 choice invalidates row 1.
            if (position == 0) {
                selectedFiltersMap.clear()

                optionAdapterLazy.notifyItemChanged(
                    position + 1,
                    FilterPayload(4, -1, "")
                )
            }

            // replaceValues keyed by English title keeps at most one selection per filter; picking
            // again overwrites the earlier choice.
            selectedFiltersMap.replaceValues(newFilter.englishTitle, Collections.singleton(newFilter))
            optionAdapterLazy.notifyItemChanged(
                position,
                FilterPayload(
                    4,
                    filterOption.getId(),
                    filterOption.getTitle()
                )
            )
        }

        // Runs even when the row is not a MatrimonyFilter, so the dialog always closes after a
        // pick.
        filterDialog?.dismiss()
    }

    //endregion

    //region ====== Click Listeners ======

    override fun onClick(view: View) {
        if (view.id == R.id.apply_button) {
            applyFilters("button")
        } else if (view.id == R.id.back_button) {
            onBackPressed()
        } else if (view.id == R.id.retry_button) {
            // Retry repeats the onCreate loading path: loading state first, then a new fetch.
            setViewState(2001)
            presenter!!.fetchCsatForm(ZalteTorLoadCallback(this))
        } else if (view.id == R.id.clear_all_button) {
            // Clear all discards the adapters, group and working selections, rebinds both lists
            // with fresh empty adapters, and restores filterData from the saved snapshot.
            analytics.logTap(
                selfProfile?.let { ActionUtils.profileOwnerBundle(this, it) },
                "tap_clear_all"
            )

            filterAdapter = null
            optionAdapter = null
            selectedGroup = null
            selectedFilters = null

            setupViews()

            // Copies so later edits never touch savedFilterData; if the copy returns null, both
            // lists stay empty.
            filterData = copyFilterData(savedFilterData)

            // Marks the first group selected and opens it with isGroupActionEvent false, so no tap
            // event is logged. selectGroup still ignores this if it comes within 500 ms of the
            // previous call.
            if (filterData != null && filterData!!.getFilterGroups() != null && !filterData!!
                    .getFilterGroups().isEmpty()
            ) {
                (filterData!!.getFilterGroups()[0] as MatrimonyFilterGroup)
                    .selected = true
                filterAdapterLazy.setItems(filterData!!.getFilterGroups())
                selectGroup(0, filterData!!.getFilterGroups()[0] as MatrimonyFilterGroup, false)
            }
        }
    }

    //endregion

    //region ====== Action Methods ======

    fun setupViews() {
        // Both lists are set up the same way; the adapters come from the lazy getters, so after
        // Clear all the new adapters are attached here.
        binding.filterList.setHasFixedSize(true)
        binding.filterList.setAdapter(filterAdapterLazy)
        binding.filterList.setLayoutManager(
            NpaLinearLayoutManager(RecyclerView.VERTICAL)
        )

        binding.optionList.setHasFixedSize(true)
        binding.optionList.setAdapter(optionAdapterLazy)
        binding.optionList.setLayoutManager(
            NpaLinearLayoutManager(RecyclerView.VERTICAL)
        )

        // setupViews runs again on Clear all; this check stops a second decoration from being
        // stacked on the option list.
        if (binding.optionList.getItemDecorationCount() == 0) {
            binding.optionList.addItemDecoration(FilterItemDecoration(this))
        }

        // These buttons route through onClick; the action button finishes directly and skips the
        // discard dialog in onBackPressed.
        binding.applyButton.setOnClickListener(this)
        binding.clearAllButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.errorView.retryButton.setOnClickListener(this)

        binding.actionButton.setOnClickListener { finish() }
    }

    /**
     * Request code 0 shows every option. Any other code starts the list at the selectedOptionPos
     * of the first stored selection, in the multimap's iteration order. Example: with 10 options
     * and selectedOptionPos 3, the dialog lists options 3 to 9, seven items.
     */
    fun showOptionDialog(requestCode: Int, filter: MatrimonyFilter) {
        var options = filter.options

        if (requestCode != 0) {
            val filters: MutableList<MatrimonyFilter?> =
                ArrayList<MatrimonyFilter?>(selectedFiltersMap.values())

            if (!filters.isEmpty()) {
                options = ArrayList(options.subList(
                    filters[0]!!.selectedOptionPos,
                    options.size
                ))
            }
        }

        val fm = getSupportFragmentManager()

        // Looks the dialog up by tag, so a fast second tap does not stack another dialog while one
        // is showing.
        if (fm.findFragmentByTag(Interceptor::class.java.getSimpleName()) == null) {
            val previousSelected = filter.selectedOption
            val items = ArrayList(options)

            val dialog = Interceptor()
            val arguments = Bundle()
            // The dialog reads these keys: the request code, the previously selected index, the
            // option list and a flag marking it as a filter dialog.
            arguments.putInt("dialog_id", requestCode)
            arguments.putInt("previous_selected_item", previousSelected)
            arguments.putParcelableArrayList("items", items)
            arguments.putBoolean("is_filter_adapter", true)
            dialog.setArguments(arguments)

            filterDialog = dialog
            dialog.show(fm, Interceptor::class.java.getSimpleName())
        }
    }

    // 2000: content, 2001: loading, 2002: error
    fun setViewState(viewState: Int) {
        // Each state hides or shows the same five views; codes other than the three listed leave
        // visibility unchanged.
        when (viewState) {
            2000 -> {
                binding.progressBar.setVisibility(View.GONE)
                binding.errorView.emptyLayout.setVisibility(View.GONE)
                binding.contentGroup.setVisibility(View.VISIBLE)
                binding.toolbar.blockerLayout.setVisibility(View.GONE)
                // Both this visibility and the screen-view event below depend on
                // selfProfile.isUnlocked(), which is dereferenced with !!.
                binding.lockedLayout.setVisibility(if (selfProfile!!.isUnlocked()) View.VISIBLE else View.GONE)

                if (!selfProfile!!.isUnlocked()) {
                    AnalyticsEventLogger.logScreenView(
                        "viewed_filter_screen",
                        "filter_screen",
                        null,
                        "home_tab"
                    )
                } else {
                    AnalyticsEventLogger.logScreenView(
                        "viewed_filter_screen_blocker",
                        "filter_screen_blocker",
                        null,
                        "home_tab"
                    )
                }
            }

            2001 -> {
                binding.errorView.emptyLayout.setVisibility(View.GONE)
                binding.progressBar.setVisibility(View.VISIBLE)
                binding.contentGroup.setVisibility(View.GONE)
                binding.lockedLayout.setVisibility(View.GONE)
                binding.toolbar.blockerLayout.setVisibility(View.GONE)
            }

            2002 -> {
                binding.progressBar.setVisibility(View.GONE)
                binding.contentGroup.setVisibility(View.GONE)
                binding.errorView.emptyLayout.setVisibility(View.VISIBLE)
                binding.lockedLayout.setVisibility(View.GONE)
                binding.toolbar.blockerLayout.setVisibility(View.GONE)
            }

            else -> {}
        }
    }

    /**
     * Switches the option list to another group. The previous group is committed and its
     * dependents pruned before the working set is cleared and refilled from the new group.
     */
    fun selectGroup(
        position: Int,
        filterGroup: MatrimonyFilterGroup?,
        isGroupActionEvent: Boolean?
    ) {
        filterGroup.toString()

        // The time is stored before the check, so taps keep pushing the window forward. Example:
        // taps at 1000 and 1300 ms; the second is ignored and stored; a tap at 1900 ms is accepted
        // because 600 > 500. Reselecting the current group is also ignored.
        val lastState = lastClickTime
        lastClickTime = System.currentTimeMillis()

        // ignore taps that come within 500 ms of the previous one
        if (lastClickTime - lastState > 500 && (selectedGroup == null || selectedGroup?.getId() != filterGroup!!.getId())) {
            if (isGroupActionEvent!!) {
                val builder = AnalyticsEventBuilder()

                builder.merge(selfProfile?.let { ActionUtils.profileOwnerBundle(this, it) })
                builder.setSource(filterGroup!!.getEnglishTitle())

                analytics.logEvent(builder.bundle, "tap_filter_options")
            }

            // Must run before selectedGroup and selectedPosition are overwritten, since it writes
            // the working set into the old group at its old index.
            commitGroupSelection(selectedPosition, selectedGroup)
            // Prunes dependent groups against the old group's working set, which is why it runs
            // before the clear below.
            syncGroupSelections(selectedGroup)

            selectedFiltersMap.clear()

            selectedGroup = filterGroup
            selectedPosition = position

            // Seeds the working set with the new group's stored selections, so earlier choices
            // show again.
            if (filterGroup!!.getSelectedFiltersMap().size() != 0) {
                selectedFiltersMap.putAll(filterGroup.getSelectedFiltersMap())
            }

            filterGroup.toString()

            val dependsOnId = filterGroup.getDependsOn()

            // A dependsOn value of -1 marks a group with no parent: its row is highlighted and its
            // own filter items are shown.
            if (dependsOnId == -1) {
                filterAdapterLazy.notifyItemChanged(
                    position,
                    FilterPayload(2, true)
                )

                val options = optionAdapterLazy
                val data = filterData
                val englishTitle = filterGroup.getEnglishTitle()
                val groupSelections = filterGroup.getSelectedFiltersMap()

                // Falls back to an empty list when filterData or the title's entry is missing.
                val items: MutableList<MatrimonyFilter> =
                    if (data != null && data.getFilterItems() != null &&
                        data.getFilterItems().containsKey(englishTitle) &&
                        data.getFilterItems()[englishTitle] != null
                    ) data.getFilterItems()[englishTitle]!! else ArrayList()

                // range selections (keys with "min" or "max") keep the stored order
                var isRange = false
                for (key in groupSelections.keySet()) {
                    if (key.contains("min") || key.contains("max")) {
                        isRange = true
                        break
                    }
                }

                // Moves selected filters to the front. Example: items [A, B, C] with C selected
                // become [C, A, B]; removeAll matches by equals, so there are no duplicates.
                if (!isRange) {
                    val selectedValues = groupSelections.values()

                    if (!items.isEmpty() && !selectedValues.isEmpty()) {
                        items.removeAll(selectedValues)
                    }

                    items.addAll(0, selectedValues)
                }

                options.setItems(items)
            } else {
                // A dependent group needs its parent, found by id among the group rows; if no
                // parent is found, only an error toast is shown.
                val `object` =
                    filterAdapterLazy.getItems().firstOrNull { it.getId() == dependsOnId }

                if (`object` !is MatrimonyFilterGroup) {
                    ToastUtils.showToast(this, getString(R.string.matrimony_alert_message_something_wrong))
                } else {
                    val selectedFilters = `object`.getSelectedFiltersMap().values()

                    // With nothing chosen in the parent, a toast names the parent, the option list
                    // is emptied and this row is not highlighted.
                    if (selectedFilters.isEmpty()) {
                        ToastUtils.showToast(
                            this, String.format(
                                getString(R.string.matrimony_filter_group_selection),
                                `object`.getTitle()
                            )
                        )
                        optionAdapterLazy.setItems(ArrayList<MatrimonyFilter>())
                    } else {
                        filterAdapterLazy.notifyItemChanged(
                            position,
                            FilterPayload(2, true)
                        )

                        // The parent's selected filter ids, as strings, are the keys used to look
                        // up this group's options.
                        val dependsOn: MutableList<String> = ArrayList()

                        for (selectedFilter in selectedFilters) {
                            dependsOn.add(selectedFilter.getId().toString())
                        }

                        val optionItems: MutableList<MatrimonyFilter?> =
                            ArrayList<MatrimonyFilter?>()

                        for (id in dependsOn) {
                            val filterItems = FeatureFlags.findFiltersByKey(id, filterData)

                            if (!filterItems.isEmpty()) {
                                optionItems.addAll(filterItems)
                            }
                        }

                        // This group's own selections are moved to the front, as in the
                        // independent case.
                        val selectedItems = filterGroup.getSelectedFiltersMap().values()

                        if (!selectedItems.isEmpty()) {
                            optionItems.removeAll(selectedItems)
                        }

                        optionItems.addAll(0, selectedItems)
                        optionAdapterLazy.setItems(optionItems)
                    }
                }
            }
        }
    }

    /**
     * Copies the working set into the given group, updates its selected count, stores it back in
     * filterData at that index and refreshes the row with the count. It does nothing before any
     * group has been selected.
     */
    fun commitGroupSelection(position: Int, filterGroup: MatrimonyFilterGroup?) {
        if (selectedGroup == null) return

        val selectedFilters = selectedFiltersMap
        filterGroup!!.getSelectedFiltersMap().clear()
        filterGroup.getSelectedFiltersMap().putAll(selectedFilters)

        val selectedCount = selectedFiltersMap.size()

        filterGroup.selectedCount = selectedCount
        filterData!!.getFilterGroups()[position] = filterGroup
        filterAdapterLazy.notifyItemChanged(position, FilterPayload(1, selectedCount))
    }

    /**
     * For each group that depends on this one, treats every key of that group's selections as a
     * parent filter id. Keys not among the current working selections are removed. Example:
     * working ids {5, 7} and dependent keys {"5", "9"} leave only "5", and the row count becomes
     * 1.
     */
    fun syncGroupSelections(filterGroup: MatrimonyFilterGroup?) {
        if (filterGroup == null || filterGroup.getDependedBy() == null || filterGroup.getDependedBy().isEmpty()) {
            return
        }

        val dependedBys = filterGroup.getDependedBy()
        val selectedIds = HashSet<String?>()
        val selectedItems = selectedFiltersMap.values()

        for (selectedItem in selectedItems) {
            selectedIds.add(selectedItem.getId().toString())
        }

        for (dependedBy in dependedBys) {
            val items = filterAdapterLazy.getItems()
            var listable: IndexedListable? = null

            // -1 entries are not looked up.
            if (dependedBy != -1 && !items.isEmpty()) {
                var index = 0
                for (item in items) {
                    if (item.getId() == dependedBy) {
                        listable = IndexedListable()
                        listable.index = index
                        listable.listable = item
                        break
                    }
                    index++
                }
            }

            val group = listable!!.listable

            if (group is MatrimonyFilterGroup) {
                val dependsOn =
                    HashSet<String?>(group.getSelectedFiltersMap().keySet())

                for (option in dependsOn) {
                    if (!selectedIds.contains(option)) {
                        // drop the dependent selection and clear its flags in the filter data
                        val chosen = group.getSelectedFiltersMap().removeAll(option)
                        val available = FeatureFlags.findFiltersByKey(
                            option,
                            filterData
                        )

                        // indexOf matches by equals; the updated list is put back under the same
                        // key.
                        if (!available.isEmpty() && !chosen.isEmpty()) {
                            for (actuallyChosen in chosen) {
                                available[available.indexOf(actuallyChosen)]!!.selected = false
                            }
                            filterData!!.getFilterItems().remove(option)
                            filterData!!.getFilterItems().put(option, available)
                        }
                    }
                }

                filterAdapterLazy.notifyItemChanged(
                    listable.index,
                    FilterPayload(
                        1,
                        group.getSelectedFiltersMap().size()
                    )
                )
            }
        }
    }

    /**
     * The discard dialog appears only when the current group's working set is non-empty;
     * selections already committed to other groups do not trigger it.
     */
    override fun onBackPressed() {
        analytics.logTap(selfProfile?.let { ActionUtils.profileOwnerBundle(this, it) }, "tap_back")

        if (selectedFiltersMap.size() == 0) {
            super.onBackPressed()
        } else {
            analytics.logEvent(
                selfProfile?.let { ActionUtils.profileOwnerBundle(this, it) },
                "viewed_dialog_block"
            )

            val dialog = AlertDialog.Builder(this).create()
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_message, null)

            val headingText = view.findViewById<TextView>(R.id.dialog_heading)
            val bodyText = view.findViewById<TextView>(R.id.dialog_body)
            val alignEndButton = view.findViewById<Button>(R.id.dialog_align_end_button)
            val alignStartButton = view.findViewById<Button>(R.id.dialog_align_start_button)

            alignStartButton.setVisibility(View.VISIBLE)
            alignEndButton.setVisibility(View.VISIBLE)
            alignStartButton.setStateListAnimator(null)
            alignEndButton.setStateListAnimator(null)

            alignStartButton.setText(getResources().getString(R.string.matrimony_filter_discard_button))
            alignEndButton.setText(getString(R.string.matrimony_alert_button_continue))

            // Discard finishes without a result; Continue only closes the dialog and stays on the
            // screen.
            alignStartButton.setOnClickListener { finish() }
            alignEndButton.setOnClickListener { dialog.dismiss() }

            headingText.setText(R.string.matrimony_filter_discard)
            bodyText.setText(R.string.matrimony_filter_discard_hint)

            dialog.setCustomTitle(view)
            dialog.show()
        }
    }

    /**
     * Commits and syncs the current group the same way as a group switch, so its latest picks are
     * included, then empties the working set.
     */
    fun applyFilters(source: String?) {
        commitGroupSelection(selectedPosition, selectedGroup)
        syncGroupSelections(selectedGroup)

        selectedFiltersMap.clear()

        val groupListItems = filterAdapterLazy.getItems()
        val landingFilters = filterData
        val responseItems = HashMap<String?, MatrimonySelectedFilterGroup?>()

        for (groupListItem in groupListItems) {
            if (groupListItem is MatrimonyFilterGroup) {
                // Groups with no selections are left out of the result.
                if (groupListItem.getSelectedFiltersMap().size() == 0) {
                    continue
                }

                val responseItem = MatrimonySelectedFilterGroup(
                    groupListItem.getId(),
                    groupListItem.getEnglishTitle(),
                    groupListItem.getFieldType()
                )
                val optionList: MutableList<MatrimonyFilter?> =
                    if ((groupListItem.getSelectedFiltersMap() != null) &&
                        (groupListItem.getSelectedFiltersMap().size() != 0)
                    ) ArrayList<MatrimonyFilter?>(
                        groupListItem.getSelectedFiltersMap().values()
                    ) else ArrayList<MatrimonyFilter?>()
                val options = ArrayList<MatrimonyFilterOption?>()

                // Flattens the options of every selected filter in the group into one list.
                for (fl in optionList) {
                    options.addAll(fl!!.getOptions())
                }

                // a slider with only one chosen value gets the last option as its upper bound
                if ((groupListItem.getFieldType() == 3) &&
                    (options.size == 1)
                ) {
                    val hiddenParentList =
                        FeatureFlags.findFiltersByKey(groupListItem.getEnglishTitle(), landingFilters)
                    var fallbackOption: MatrimonyFilterOption? = null

                    if (!hiddenParentList.isEmpty() &&
                        (hiddenParentList[0] != null) &&
                        (hiddenParentList[0]!!.getOptions() != null) &&
                        !hiddenParentList[0]!!.getOptions().isEmpty()
                    ) {
                        fallbackOption =
                            hiddenParentList[0]!!.getOptions()
                                .get(hiddenParentList[0]!!.getOptions().size - 1)
                    }

                    if (fallbackOption != null) {
                        options.add(fallbackOption)
                    }

                    // After the fallback a slider needs exactly two values. Example: one chosen
                    // value X plus the last option Y gives [X, Y] and is kept; with no fallback
                    // the size stays 1 and the group is dropped.
                    if (options.size != 2) {
                        continue
                    }
                }

                if (!options.isEmpty()) {
                    responseItem.setOptions(options)
                    responseItems[groupListItem.getEnglishTitle()] = responseItem
                }
            }
        }

        responseItems.toString()

        // Publishes the working filter data only when at least one group was kept; otherwise the
        // holder is cleared to null.
        FilterDataStore.FilterDataHolder.INSTANCE.filterData =
            if (!responseItems.isEmpty()) landingFilters else null

        val builder = AnalyticsEventBuilder()

        builder.merge(selfProfile?.let { ActionUtils.profileOwnerBundle(this, it) })
        builder.setSource(source)

        val object_ = JSONObject()

        // Logs each group's English title with its option count as a string, such as {"Age": "2"};
        // -1 marks an entry with no options and is skipped.
        for (key in responseItems.keys) {
            try {
                val valuesList = if ((responseItems[key] != null) &&
                    (responseItems[key]!!.getOptions() != null) &&
                    !responseItems[key]!!.getOptions().isEmpty()
                ) responseItems[key]!!.getOptions().size else -1

                if (valuesList > -1) {
                    object_.put(key, valuesList.toString())
                }
            } catch (exception: Exception) {
                exception.message
                // A failure on one key is recorded and the loop moves on to the remaining keys.
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

        val filter = object_.toString()
        val bundle = builder.bundle

        if (filter != null) {
            bundle.putString("filter", filter)
        }

        analytics.logEvent(bundle, "tap_save_filters")
        // The result extra is the map from English title to selected group; finish() follows right
        // after.
        setResult(
            RESULT_OK, Intent().putExtra(
                "get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra", responseItems
            )
        )
        finish()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        const val STABILITY: Int = 0

        /**
         * Tries a deep copy first; on any Throwable it records the error and falls back to
         * clone(). If that also fails, including a null argument reaching the clone, it records
         * again and returns null.
         */
        @JvmStatic
        fun copyFilterData(filterData: MatrimonyFilterData?): MatrimonyFilterData? {
            try {
                return CopyUtils.deepCopy(filterData)
            } catch (throwable: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                try {
                    return filterData!!.clone() as MatrimonyFilterData?
                } catch (exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    return null
                }
            }
        }
    }

    //endregion
}
