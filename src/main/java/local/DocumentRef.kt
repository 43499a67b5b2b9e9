/*
 * SortComparator kind 1 orders these by key then targetId, kind 2 by targetId then key.
 */
package local

import model.DocKey

class DocumentRef(val key: DocKey, val targetId: Int)
