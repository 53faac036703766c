/*
 * Enumerates segment kinds; SEGMENT is the only one defined.
 */
package model

enum class SegmentType {
    SEGMENT
}
