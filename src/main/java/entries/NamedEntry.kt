/*
 * An entry with just a name, which SortComparator kind 16 orders by.
 */
package entries

class NamedEntry(val name: String)
