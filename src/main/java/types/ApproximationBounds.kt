package types

/**
 * Holds lower and upper bounds; out T lets subtype bounds serve supertypes.
 */
public data class ApproximationBounds<out T>(val lower: T, val upper: T)
