/*
 * An index entry made of a collection name, its ordered segments and a sequence-numbered state.
 */
package model

class IndexEntry(val collection: String, val segments: List<Segment>, val state: State) {
    class State(val sequence: Long)
}
