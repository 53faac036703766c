/*
 * Handles a click by branching on clickType. Type 0 passes the payload to a course row holder's
 * onSelected. Any other type treats target as the photo selection activity, logs a tap and opens
 * the guidelines bottom sheet. target and payload are untyped, so each caller must pair the
 * clickType with matching objects or a cast throws ClassCastException.
 */
package app.dynamicform.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import app.photoupload.PhotoGuidelinesBottomSheet

class ActionClickListener(
    val target: Any?,
    val payload: Parcelable?,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 selects a course, any other type opens the photo guidelines sheet
        when (clickType) {
            0 -> {
                (target as CourseListAdapter.CourseViewHolder).onSelected(payload as CoursesList?)
            }
            else -> {
                (target as MatrimonyProfilePhotoSelectionActivity).apply {
                    analyticsEventsTracker.logTap(payload as Bundle?, "tap_guidelines")
                    try {
                        val manager = supportFragmentManager
                        val fragment =
                            manager.findFragmentByTag(PhotoGuidelinesBottomSheet::class.java.simpleName)
                        // The sheet is shown only when no fragment with the class-name tag is
                        // already found.
                        if (fragment == null) {
                            PhotoGuidelinesBottomSheet().show(
                                manager,
                                PhotoGuidelinesBottomSheet::class.java.simpleName
                            )
                        }
                    } catch (e: Throwable) {
                        // Any failure while showing the sheet is reported to Crashlytics and not
                        // rethrown.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }
}
