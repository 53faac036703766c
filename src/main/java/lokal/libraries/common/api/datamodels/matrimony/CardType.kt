/*
 * Card kinds; each value equals its ordinal, from 0 to 2.
 */
package lokal.libraries.common.api.datamodels.matrimony

enum class CardType(val value: Int) {
    FAQ_CARD(0),
    FAQ_DETAILS_CARD(1),
    CONTACT_US_CARD(2)
}
