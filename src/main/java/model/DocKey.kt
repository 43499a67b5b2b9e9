/*
 * Relies on String.compareTo, so paths order by UTF-16 code units, e.g. "B" before "a".
 */
package model

// A document key, ordered by its path.
class DocKey(val path: String) : Comparable<DocKey> {
    override fun compareTo(other: DocKey): Int = path.compareTo(other.path)
}
