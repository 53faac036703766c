/*
 * Renders one profile list item. Each call passes the given profile to ProfileCard together with
 * the card style and click callback captured at construction, so every card shares them.
 */
package feed.ui

import action.CurrentFilters
import androidx.compose.runtime.Composer
import feed.observers.ProfileCard
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import style.CardStyle

class ProfileCardContent(
    private val cardStyle: CardStyle,
    private val onClick: (CurrentFilters) -> Unit
) : Function3<MatrimonyProfile, Composer, Int, Unit> {
    override fun invoke(
        value: MatrimonyProfile,
        composer: Composer,
        index: Int
    ) {
        ProfileCard(
            profile = value,
            cardStyle = cardStyle,
            onClick = onClick,
            composer = composer,
            changed = 72
        )
    }
}
