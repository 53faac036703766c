/*
 * Specializes PrefsHelper to Task2 elements and adds no members of its own.
 */
package app.dispatch

import concurrent.PrefsHelper

class TaskQueue : PrefsHelper<Task2>()
