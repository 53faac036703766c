/*
 * Reacts to the gender form's load states by switching the loading and content views on the status
 * ordinal. Once options arrive, it fills a two-column grid, and taps on that grid go to
 * GenderOptionClickHandler.
 */
package elmevo

import android.view.View
import genderselection.GenderAdapter as SelectionOptionAdapter
import androidx.recyclerview.widget.GridLayoutManager
import decoration.GridSpacingDecoration
import lokal.feature.matrimony.ui.fragment.profile.creation.GenderSelectionFragment
import lokal.libraries.common.utils.SnackbarUtils
import lokal.libraries.common.utils.ViewUtils
import matrimony.profile.form.ProfileFormOptions
import app.resource.Resource
import kotlin.jvm.internal.Lambda

internal class GenderSelectionStateObserver(private val fragment: GenderSelectionFragment) : Lambda<Unit>(1), (Resource<*>) -> Unit {
    public override operator fun invoke(resource: Resource<*>) {
        // The status is matched by its ordinal value
        when (resource.status.ordinal) {
            // Ordinal 4 shows only the loading view; ordinals other than 4, 1 and 2 leave both
            // views as they are.
            4 -> {
                this.fragment.binding!!.loadingView.setVisibility(View.VISIBLE)
                this.fragment.binding!!.contentView.setVisibility(View.GONE)
            }
            1 -> {
                this.fragment.binding!!.loadingView.setVisibility(View.GONE)
                this.fragment.binding!!.contentView.setVisibility(View.VISIBLE)
                // Null data still shows the content view, but no list is set up in it.
                val profileFormOptions = resource.data as ProfileFormOptions?
                if (profileFormOptions != null) {
                    // Without an attached context the grid is not built, because both the layout
                    // manager and the 16 dp spacing need one.
                    val context = this.fragment.context
                    if (context != null) {
                        val recyclerView = this.fragment.binding!!.optionsRecyclerView
                        recyclerView.setLayoutManager(GridLayoutManager(context, 2))
                        // The decoration's span count of 2 matches the grid's columns, and the
                        // pixel spacing is truncated to Int.
                        ViewUtils.addItemDecoration(recyclerView, GridSpacingDecoration(SnackbarUtils.dpToPx(context, 16.0f).toInt()).apply { spanCount = 2 })
                        recyclerView.setAdapter(SelectionOptionAdapter(profileFormOptions.gender, GenderOptionClickHandler(this.fragment)))
                    }
                }
            }
            // Ordinal 2 hides both views, so neither loading nor content is visible.
            2 -> {
                this.fragment.binding!!.loadingView.setVisibility(View.GONE)
                this.fragment.binding!!.contentView.setVisibility(View.GONE)
            }
        }
    }
}
