/*
 * A card of the help page (a question or the contact-us card), shown by its card type.
 */
package lokal.feature.matrimony.datamodels.helppage

import lokal.libraries.common.api.datamodels.matrimony.CardType

abstract class CustomerFeedback {
    abstract val cardType: CardType
}
