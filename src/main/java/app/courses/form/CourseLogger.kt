/*
 * Prints each received course, or null, to standard output.
 */
package app.courses.form

import lokal.feature.dynamic.content.datamodel.CoursesList

object CourseLogger : (CoursesList?) -> Unit {
    override fun invoke(course: CoursesList?) {
        println(course)
    }
}
