/*
 * Wraps a name collection and prints as that collection's text, e.g. [x, y].
 */
package filters

// The unchanged names of an existence filter.
class NameFilter(val names: Collection<String>) {
    override fun toString(): String = names.toString()
}
