/*
 * Holds a profile menu entry's text and icon resource ids and its ProfileMenuEvent.
 */
package app.profile.menu

import app.analytics.events.ProfileMenuEvent

data class ProfileItem(val textId:Int, val iconId:Int, val action: ProfileMenuEvent)
