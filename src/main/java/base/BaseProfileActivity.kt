package base

/**
 * Base of the screen that shows another user's profile.
 */
abstract class BaseProfileActivity : BaseActivity()
