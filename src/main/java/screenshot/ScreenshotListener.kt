package screenshot

/**
 * A screen that asks the user about a screenshot just taken of it, and hears the answer.
 */
interface ScreenshotListener {
    /** The user agreed; folder is where the screenshot was stored. */
    fun onScreenshotAccepted(folder: String)

    fun onScreenshotDeclined()
}
