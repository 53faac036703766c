package contextwrap

import android.content.Context
import android.content.ContextWrapper

/**
 * The base context an activity runs in, wrapping the context with the chosen language.
 */
class WrappedContext(base: Context) : ContextWrapper(base)
