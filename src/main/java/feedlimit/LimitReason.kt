package feedlimit

/**
 * Why the main feed stopped serving profiles; [code] is the reason's wire value, which the feed
 * screen compares to pick the blocker sheet it shows at the end of the list.
 */
enum class LimitReason(val code: String) {
    FEMALE_NO_PHOTO("female_no_photo"),
    UNPAID_MALE("unpaid_male"),
}
