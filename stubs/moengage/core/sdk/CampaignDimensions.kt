/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A width and height in pixels, of the screen or of a campaign's view.
 */
package core.sdk

data class CampaignDimensions(val width: Int, val height: Int)
