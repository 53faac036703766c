/*
 * Enumerates search states, idle or voice, held by LocationViewModel's searchEvent.
 */
package get.lokal.matrimony.viewmodel

enum class SearchEvent {
    IDLE, VOICE_SEARCH
}
