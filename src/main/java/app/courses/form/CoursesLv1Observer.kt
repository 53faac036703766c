/*
 * Reacts to each state of the level-one course list. On data it shows rvLv1Filters, builds a new
 * CourseOptionAdapter, orders the courses so the chosen one comes first, marks it selected and
 * writes its id to coursesTrigger on the fragment's job view model. On failure it shows the
 * included error layout, and on loading only the progress bar. Which course goes first depends on
 * whether coursesLiveData already holds a choice. All views are reached through the nullable
 * fragment.binding, so a call after the binding is gone changes no views.
 */
package app.courses.form

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.resource.ApiCallStatus
import app.resource.Resource
import app.dynamicform.ui.CourseOptionAdapter
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel

class CoursesLv1Observer(private val fragment: CourseSelectionFragment) :
    (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {

        // Any non-null payload is handled as success, whatever the status, and data of another
        // type throws ClassCastException here.
        val coursesList = it.data as CoursesListDataModel?
        if (coursesList != null) {

            // Control visibility of views
            fragment.binding?.apply {
                rvLv1Filters.visibility = View.VISIBLE
                rvSingleSelectLv2Filters.visibility = View.GONE
                buttonContainer.visibility = View.GONE
                btnNextStep.visibility = View.GONE
                coursesProgressBar.visibility = View.GONE
                includedLayout.root.visibility = View.GONE
            }

            // Null results become an empty list, so nothing is shown and coursesTrigger is set to
            // null.
            val items = coursesList.results ?: emptyList()
            val context = fragment.binding?.root?.context
            val layoutManager = LinearLayoutManager(context)
            fragment.binding?.rvLv1Filters?.layoutManager = layoutManager
            // A new adapter is made on every emission and stored on the fragment, replacing any
            // earlier one.
            val adapter: CourseOptionAdapter = CourseOptionAdapter(fragment.viewModel(), fragment.qualificationId, fragment.analytics)
            fragment.courseOptionAdapter = adapter
            fragment.binding?.rvLv1Filters?.adapter = adapter

            val updatedItems = if (fragment.viewModel().coursesLiveData.value == null) {
                val mutableItems = items.toMutableList()

                // With no earlier choice, the first item flagged selected moves to the front, e.g.
                // [A, B*, C] becomes [B*, A, C]; with none flagged the order stays as received.
                val selectedIndex = mutableItems.indexOfFirst { it?.isSelected == true }
                if (selectedIndex != -1) {
                    val selectedItem = mutableItems[selectedIndex]
                    mutableItems.remove(selectedItem)
                    mutableItems.add(0, selectedItem)
                }

                mutableItems
            } else {
                // map keeps the same objects, so clearing isSelected here also changes the
                // resource's own data.
                val modifiedItems = items.map { course ->
                    if (course?.isSelected == true) {
                        course.isSelected = false
                    }
                    course
                }.toMutableList()

                val viewModelData = fragment.viewModel().coursesLiveData.value
                val selectedId = viewModelData?.id
                // The stored course replaces any item with the same id, e.g. ids [1, 2, 3] with
                // stored id 2 give [stored, 1, 3].
                val excludedItems = modifiedItems.filter { course -> course?.id != selectedId }
                (listOf(viewModelData) + excludedItems).toMutableList()
            }

            // Whatever ends up first becomes the selection, both in the adapter and in
            // coursesTrigger.
            updatedItems.firstOrNull()?.isSelected = true
            adapter.analyticsList.submitList(updatedItems)
            fragment.viewModelJob().coursesTrigger.value = updatedItems.firstOrNull()?.id

        } else {
            when (it.status) {
                ApiCallStatus.NO_INTERNET, ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> fragment.binding?.apply {
                    rvLv1Filters.visibility = View.GONE
                    rvSingleSelectLv2Filters.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    btnNextStep.visibility = View.GONE
                    coursesProgressBar.visibility = View.GONE
                    includedLayout.root.visibility = View.VISIBLE
                }

                ApiCallStatus.LOADING -> fragment.binding?.apply {
                    rvLv1Filters.visibility = View.GONE
                    rvSingleSelectLv2Filters.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    btnNextStep.visibility = View.GONE
                    coursesProgressBar.visibility = View.VISIBLE
                    includedLayout.root.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
}
