/*
 * Orders two constants of one enum by their declaration position, negative when a comes first.
 */
package base

object Ordinals {
    fun <E : Enum<E>> compare(a: E, b: E): Int = Integer.compare(a.ordinal, b.ordinal)
}
