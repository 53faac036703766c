package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Divider between the rows of the filter option list.
 */
class FilterItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
