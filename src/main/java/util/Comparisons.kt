/*
 * Returns -1, 0 or 1 for two ints, with no overflow at the extremes.
 */
package util

object Comparisons {
    fun compare(a: Int, b: Int): Int = Integer.compare(a, b)
}
