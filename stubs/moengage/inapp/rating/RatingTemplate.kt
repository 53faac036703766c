/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * What each rating of a rating widget stands for: the content its actions are given.
 */
package inapp.rating

class RatingTemplateItem(@JvmField val content: String)

class RatingTemplate(@JvmField val ratingItems: Map<Int, RatingTemplateItem>)
