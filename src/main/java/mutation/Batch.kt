/*
 * A batch known by its id; SortComparator kind 5 orders batches by ascending id.
 */
package mutation

class Batch(val batchId: Int)
