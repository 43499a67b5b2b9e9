/*
 * Tests SortComparator, whose int argument picks what it compares and in which direction. The sort
 * helper sorts the values with it and maps each result through show, so every assertion reads as
 * the expected order of one visible field.
 */
package app.support

import crashes.CrashHandler
import entries.NamedEntry
import guard.CrashGuard
import java.io.File
import java.nio.file.Files
import local.DocumentRef
import model.DocKey
import model.Document
import model.IndexEntry
import model.Segment
import model.Segment.Kind.ASCENDING
import model.Segment.Kind.DESCENDING
import mutation.Batch
import org.junit.Assert.assertEquals
import org.junit.Test
import query.Entry
import reports.CrashReport
import traces.TraceRecord

class SortComparatorTest {
    private fun <T> sort(kind: Int, vararg values: T, show: (T) -> Any?): List<Any?> =
        values.sortedWith(SortComparator(kind)).map(show)

    @Test
    fun bytesNumbersAndFiles() {
        val bytes = arrayOf(byteArrayOf(0, 0), byteArrayOf(0), byteArrayOf(0x80.toByte()))
        // Kind 0 compares bytes as signed, so 0x80 (-128) comes first, and a prefix comes before
        // the longer array.
        assertEquals(listOf(listOf<Byte>(-128), listOf<Byte>(0), listOf<Byte>(0, 0)), sort(0, *bytes) { it.toList() })
        // Kind 3 orders longs largest first, kind 10 uses natural order.
        assertEquals(listOf(3L, 2L, 1L), sort(3, 1L, 3L, 2L) { it })
        assertEquals(listOf("a", "b", "c"), sort(10, "b", "c", "a") { it })
        // Kind 17 orders files by name in reverse.
        assertEquals(listOf("c", "b", "a"), sort(17, File("a"), File("c"), File("b")) { it.name })
        val names = arrayOf(File("20240102a"), File("20240101z"), File("20240101a"))
        // Kind 18 ties 20240101z with 20240101a, which keep input order since sortedWith is
        // stable, and puts 20240102a last.
        assertEquals(listOf("20240101z", "20240101a", "20240102a"), sort(18, *names) { it.name })
        val dir = Files.createTempDirectory("sort").toFile()
        val files = listOf(1000L, 3000L, 2000L).map { time ->
            File(dir, "$time").apply { writeText(""); setLastModified(time) }
        }
        // Kind 15 orders by last-modified time, newest first; each file is named after its time.
        assertEquals(listOf("3000", "2000", "1000"), sort(15, *files.toTypedArray()) { it.name })
        dir.deleteRecursively()
    }

    @Test
    fun keyedRecords() {
        val refs = arrayOf(DocumentRef(DocKey("b"), 1), DocumentRef(DocKey("a"), 2), DocumentRef(DocKey("a"), 1))
        // Kind 1 orders by key, then targetId; kind 2 by targetId, then key.
        assertEquals(listOf("a1", "a2", "b1"), sort(1, *refs) { it.key.path + it.targetId })
        assertEquals(listOf("a1", "b1", "a2"), sort(2, *refs) { it.key.path + it.targetId })
        // Kinds 5, 6, 8, 9 and 16 each sort ascending on the batch id, key path or name.
        assertEquals(listOf(1, 2, 3), sort(5, Batch(3), Batch(1), Batch(2)) { it.batchId })
        assertEquals(listOf("a", "b", "c"), sort(6, DocKey("c"), DocKey("a"), DocKey("b")) { it.path })
        assertEquals(listOf("a", "b", "c"), sort(8, Document(DocKey("b")), Document(DocKey("c")), Document(DocKey("a"))) { it.key.path })
        assertEquals(listOf("a", "b", "c"), sort(9, Entry(DocKey("c")), Entry(DocKey("b")), Entry(DocKey("a"))) { it.key.path })
        assertEquals(listOf("a", "b", "c"), sort(16, NamedEntry("b"), NamedEntry("a"), NamedEntry("c")) { it.name })
    }

    @Test
    fun indexEntries() {
        fun entry(collection: String, sequence: Long, vararg segments: Segment) =
            IndexEntry(collection, segments.toList(), IndexEntry.State(sequence))
        val bySequence = arrayOf(entry("c", 2), entry("b", 1), entry("a", 2))
        // Kind 4 orders by sequence and then collection: b at 1 first, then a before c at 2.
        assertEquals(listOf("b", "a", "c"), sort(4, *bySequence) { it.collection })
        val x = Segment("x", ASCENDING)
        val entries = arrayOf(
            entry("b", 0), entry("a", 0, Segment("x", DESCENDING)), entry("a", 1, x, Segment("y", ASCENDING)),
            entry("a", 2, x), entry("a", 3, Segment("w", DESCENDING)),
        )
        // Kind 7 puts collection a ahead of b and orders the a entries a3, a2, a1, a0, whose
        // segments are w desc, x asc, x asc then y asc, x desc.
        assertEquals(listOf("a3", "a2", "a1", "a0", "b0"), sort(7, *entries) { it.collection + it.state.sequence })
    }

    @Test
    fun timestampsLaterFirstAndNullFirst() {
        // Kinds 13 and 14 put a null timestamp first, then later times before earlier ones.
        assertEquals(listOf(null, 5L, 2L), sort(13, CrashReport(2), CrashReport(null), CrashReport(5)) { it.timestamp })
        assertEquals(listOf(null, 5L, 2L), sort(14, TraceRecord(2), TraceRecord(null), TraceRecord(5)) { it.timestamp })
        val reports = arrayOf(CrashReport(2), CrashReport(null), CrashReport(5))
        assertEquals(listOf(null, 5L, 2L), sort(12, *reports) { it.timestamp })
        // CrashGuard is a process-wide object with no removal call, so this crash stays for the
        // rest of the run; afterwards kind 12 leaves input order unchanged.
        CrashGuard.handleThrowable(RuntimeException(), CrashHandler::class.java)
        assertEquals(listOf(2L, null, 5L), sort(12, *reports) { it.timestamp })
    }
}
