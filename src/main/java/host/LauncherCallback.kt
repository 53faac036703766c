/*
 * Takes the filter screen's result: the chosen filter groups reload the home feed with them. A
 * cancelled screen or one without the map leaves the feed as it is.
 */
package host

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFilterGroup
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.feed.HomeActivity

class LauncherCallback(private val activity: HomeActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val groups = result.data?.getSerializableExtra(
            "get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra"
        ) as? HashMap<String, MatrimonySelectedFilterGroup> ?: return
        // The feed loads once per view model, so it is marked unloaded before the new request.
        activity.mainFeedViewModel.loaded = false
        activity.mainFeedViewModel.loadFeed(MatrimonySelectedFiltersData(groups))
    }
}
