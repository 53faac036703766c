package plans

/**
 * The two membership plans a feed card can offer.
 */
enum class PlanKind { Standard, Extended }
