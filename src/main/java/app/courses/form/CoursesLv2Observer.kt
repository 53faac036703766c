/*
 * Drives the level-two certificate list from course results. On data it shows that list with the
 * Next button, creates a CourseListAdapter and submits the courses through its differ. On failure
 * it shows certificatesErrorLayout, and on loading the progress bar. A certificate already held in
 * certificatesLiveData is put first only when it has the fragment's qualificationId and its
 * courseId matches the first item's. Otherwise the incoming flags decide the order.
 */
package app.courses.form

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.resource.ApiCallStatus
import app.resource.Resource
import app.dynamicform.ui.CourseListAdapter
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel

class CoursesLv2Observer(private val fragment: CourseSelectionFragment) :
    (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        val data: CoursesListDataModel? = it.data as CoursesListDataModel?
        if (data != null) {
            fragment.binding?.apply {
                rvSingleSelectLv2Filters.visibility = View.VISIBLE
                buttonContainer.visibility = View.VISIBLE
                btnNextStep.visibility = View.VISIBLE
                coursesProgressBar.visibility = View.GONE
                certificatesErrorLayout.root.visibility = View.GONE
            }

            val items = data.results ?: emptyList()
            val context: Context? = fragment.binding?.root?.context
            val layoutManager = LinearLayoutManager(context)
            fragment.binding?.rvSingleSelectLv2Filters?.layoutManager = layoutManager
            // The adapter is stored on the fragment, and the final submit goes through that stored
            // reference.
            val adapter: CourseListAdapter = CourseListAdapter(false, fragment.viewModel(),fragment.qualificationId, fragment.analytics)
            fragment.courseListAdapter = adapter
            fragment.binding?.rvSingleSelectLv2Filters?.adapter = adapter

            val selectedItem = fragment.viewModel().certificatesLiveData.value
            // A stored certificate from another qualification counts as no choice, and the first
            // item flagged selected moves to the front.
            val submittedList = if (selectedItem == null || selectedItem.qualificationId != fragment.qualificationId) {
                val mutableItems = items.toMutableList()
                val selectedIndex = mutableItems.indexOfFirst { it?.isSelected == true }
                if (selectedIndex != -1) {
                    val selectedItem = mutableItems[selectedIndex]
                    mutableItems.remove(selectedItem)
                    mutableItems.add(0, selectedItem)
                }
                mutableItems
            } else {
                val firstCourseId = items.firstOrNull()?.courseId
                val selectedCourseId = selectedItem?.courseId

                // Only the first item's courseId is compared, to tell whether this list belongs to
                // the same course as the stored certificate.
                val isSameCourse = firstCourseId == selectedCourseId
                // Flags are cleared on the original objects, so in both branches below no item
                // arrives marked selected.
                items.forEach {
                    if (it?.isSelected == true) it.isSelected = false
                }

                if (isSameCourse) {
                    val selectedId = selectedItem.id
                    // Example: stored certificate id 7 with items ids [5, 7, 9] gives [stored, 5,
                    // 9].
                    val excludedItems = items.filter { course -> course?.id != selectedId }
                    (listOf(selectedItem) + excludedItems).toMutableList()
                } else {
                    // A list for a different course is submitted in its incoming order.
                    items
                }
            }
            // Unlike the level-one observer, no item is marked selected and no trigger is written
            // here.
            fragment.courseListAdapter?.differ?.submitList(submittedList)
        } else {
            when (it.status) {
                ApiCallStatus.NO_INTERNET, ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> fragment.binding?.apply {
                    rvSingleSelectLv2Filters.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    btnNextStep.visibility = View.GONE
                    coursesProgressBar.visibility = View.GONE
                    certificatesErrorLayout.root.visibility = View.VISIBLE

                }

                ApiCallStatus.LOADING -> fragment.binding?.apply {
                    rvSingleSelectLv2Filters.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    btnNextStep.visibility = View.GONE
                    coursesProgressBar.visibility = View.VISIBLE
                    certificatesErrorLayout.root.visibility = View.GONE
                }

                else -> {}
            }
        }
    }
}
