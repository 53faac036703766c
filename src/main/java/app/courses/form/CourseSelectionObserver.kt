/*
 * Forwards a picked course's id, or null when none, to coursesTrigger on the fragment's job view
 * model.
 */
package app.courses.form

import lokal.feature.dynamic.content.datamodel.CoursesList

class CourseSelectionObserver(private val fragment: CourseSelectionFragment) :
    (CoursesList?) -> Unit {
    override fun invoke(course: CoursesList?) {
        fragment.viewModelJob().coursesTrigger.value = course?.id
    }
}
