/*
 * Lists feedback form kinds, each with a fixed integer code from 1 to 4.
 */
package lokal.feature.matrimony.datamodels.profile

import androidx.annotation.Keep

@Keep
enum class FeedbackFormType constructor(val type: Int) {
    DELETE(1),
    FAQ(2),
    SUBMIT_QUERY(3),
    PROFILE_REPORT(4)
}
