/*
 * A query entry holding only a document key, which SortComparator kind 9 sorts by.
 */
package query

import model.DocKey

class Entry(val key: DocKey)
