/*
 * Chooses among unrelated orderings with kind. Each case casts both arguments to the type it
 * expects, so a comparator sorts only values of that case's type. Several cases sort descending,
 * either by swapping the arguments or by returning -1 when the left value is later. The
 * tie-breaking cases chain a second key through ifZero.
 */
package app.support

import util.Comparisons
import model.Document
import entries.NamedEntry
import java.io.File
import java.util.Comparator

// kind selects which ordering is applied.
class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            0 -> {
                val left = first as ByteArray
                val right = second as ByteArray
                // Shorter arrays sort first; equal lengths compare byte by byte as signed values,
                // so [1, 2] against [1, 5] gives -3 and [1, 2, 3] against [9] gives 2.
                if (left.size == right.size) {
                    var result = 0
                    for (index in left.indices) {
                        val leftByte = left[index]
                        val rightByte = right[index]
                        if (leftByte != rightByte) {
                            result = leftByte - rightByte
                            break
                        }
                    }
                    result
                } else {
                    left.size - right.size
                }
            }
            1 -> {
                val left = first as local.DocumentRef
                val right = second as local.DocumentRef
                // Orders by key, then by target id; case 2 swaps that priority.
                left.key.compareTo(right.key).ifZero { Comparisons.compare(left.targetId, right.targetId) }
            }
            2 -> {
                val left = first as local.DocumentRef
                val right = second as local.DocumentRef
                Comparisons.compare(left.targetId, right.targetId).ifZero { left.key.compareTo(right.key) }
            }
            // Arguments are reversed, so larger numbers come first.
            3 -> (second as Long).compareTo(first as Long)
            4 -> {
                val left = first as model.IndexEntry
                val right = second as model.IndexEntry
                // Lower sequence first, with ties broken by collection.
                java.lang.Long.compare(left.state.sequence, right.state.sequence).ifZero { left.collection.compareTo(right.collection) }
            }
            5 -> {
                val left = first as mutation.Batch
                val right = second as mutation.Batch
                Comparisons.compare(left.batchId, right.batchId)
            }
            6 -> (first as model.DocKey).compareTo(second as model.DocKey)
            7 -> {
                val left = first as model.IndexEntry
                val right = second as model.IndexEntry
                var result = left.collection.compareTo(right.collection)
                if (result != 0) {
                    result
                } else {
                    val leftIterator = left.segments.iterator()
                    val rightIterator = right.segments.iterator()
                    // Segments compare pairwise by path, then by kind, and the first difference
                    // decides.
                    while (leftIterator.hasNext() && rightIterator.hasNext()) {
                        val leftField = leftIterator.next()
                        val rightField = rightIterator.next()
                        result = leftField.path.compareTo(rightField.path)
                        if (result == 0) {
                            result = base.Ordinals.compare(leftField.kind, rightField.kind)
                        }
                        if (result != 0) return result
                    }
                    // When one list runs out, it sorts first: a left with no more segments against
                    // a right with more gives -1.
                    java.lang.Boolean.compare(leftIterator.hasNext(), rightIterator.hasNext())
                }
            }
            8 -> model.Documents.keyOf(first as Document).compareTo(model.Documents.keyOf(second as Document))
            9 -> (first as query.Entry).key.compareTo((second as query.Entry).key)
            10, 11 -> (first as Comparable<Any?>).compareTo(second)
            12 -> {
                val left = first as reports.CrashReport
                val right = second as reports.CrashReport
                // While CrashGuard.isCrashing reports true for CrashHandler, every pair compares
                // equal; any exception during the comparison is handed to handleThrowable and also
                // gives 0.
                if (guard.CrashGuard.isCrashing(crashes.CrashHandler::class.java)) {
                    0
                } else try {
                    val leftTime = left.timestamp
                    val rightTime = right.timestamp
                    when {
                        // Newest first: a null left timestamp sorts ahead, and a later left
                        // timestamp returns -1.
                        leftTime == null -> -1
                        rightTime == null -> 1
                        rightTime < leftTime -> -1
                        rightTime == leftTime -> 0
                        else -> 1
                    }
                } catch (error: Throwable) {
                    guard.CrashGuard.handleThrowable(error, crashes.CrashHandler::class.java)
                    0
                }
            }
            13 -> {
                val left = first as reports.CrashReport
                val right = second as reports.CrashReport
                val leftTime = left.timestamp
                val rightTime = right.timestamp
                when {
                    // Same newest-first ordering as case 12, without the crash guard.
                    leftTime == null -> -1
                    rightTime == null -> 1
                    rightTime < leftTime -> -1
                    rightTime == leftTime -> 0
                    else -> 1
                }
            }
            14 -> {
                val left = first as traces.TraceRecord
                val right = second as traces.TraceRecord
                val leftTime = left.timestamp
                val rightTime = right.timestamp
                when {
                    // Same newest-first ordering, applied to trace records.
                    leftTime == null -> -1
                    rightTime == null -> 1
                    rightTime < leftTime -> -1
                    rightTime == leftTime -> 0
                    else -> 1
                }
            }
            // Arguments are swapped so the most recently modified file comes first.
            15 -> java.lang.Long.compare((second as File).lastModified(), (first as File).lastModified())
            16 -> {
                val left = first as NamedEntry
                val right = second as NamedEntry
                left.name.compareTo(right.name)
            }
            // Reverse alphabetical order by file name.
            17 -> (second as File).name.compareTo((first as File).name)
            else -> {
                val left = (first as File).name
                val right = (second as File).name
                val length = files.FileNames.prefixLength
                // Only the first prefixLength characters of each name are compared.
                left.substring(0, length).compareTo(right.substring(0, length))
            }
        }
    }
}

/**
 * The next comparison runs only on a tie, so later keys are not computed when an earlier key
 * already decides.
 */
private inline fun Int.ifZero(next: () -> Int): Int = if (this != 0) this else next()
