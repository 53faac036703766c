package base

import androidx.fragment.app.Fragment

/**
 * Base of the help and support fragments; each sets itself up in initialize.
 */
abstract class BaseFragment : Fragment() {
    abstract fun initialize()
}
