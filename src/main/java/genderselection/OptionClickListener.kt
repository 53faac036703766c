/*
 * Passes a photo row's current position to the adapter's onPicClick; nothing happens when that
 * callback is null.
 */
package genderselection

import android.view.View

class OptionClickListener(
    private val adapter: PhotoAdapter,
    private val holder: PhotoAdapter.ProfilePicViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onPicClick?.invoke(holder.adapterPosition)
    }
}
