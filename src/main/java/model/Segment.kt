/*
 * A path paired with an ascending or descending direction.
 */
package model

class Segment(val path: String, val kind: Kind) {
    enum class Kind { ASCENDING, DESCENDING }
}
