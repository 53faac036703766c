package host

/**
 * A screen that may host the CSAT popup: the popup, once answered, looks itself up in that
 * screen's fragment manager and dismisses itself.
 */
interface CsatHost
