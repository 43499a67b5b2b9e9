/*
 * Tests both kinds of OutputStreamAdapter: kind 0 forwards every write to a ByteWriter, kind 1
 * writes through a ByteSink and closes it.
 */
package app.io

import buffer.ByteSink
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class OutputStreamAdapterTest {
    @Test
    fun kindZeroHandsArrayWritesToTheWriter() {
        val calls = mutableListOf<String>()
        val writer = object : ByteWriter {
            override fun writeBytes(bs: ByteArray, offset: Int, length: Int) {
                calls += "${bs.toList()} $offset $length"
            }
        }
        val stream = OutputStreamAdapter(writer, 0)
        stream.write(65)
        stream.write(byteArrayOf(1, 2, 3), 1, 2)
        // A single byte reaches the writer as a one-element array at offset 0 and length 1; array
        // writes keep their offset and length.
        assertEquals(listOf("[65] 0 1", "[1, 2, 3] 1 2"), calls)
    }

    @Test
    fun kindOneWritesThroughTheSinkAtOnceUntilClosed() {
        val events = mutableListOf<String>()
        val out = object : ByteArrayOutputStream() {
            override fun flush() { events += "flush" }
            override fun close() { events += "close" }
        }
        val sink = ByteSink(out)
        val stream = OutputStreamAdapter(sink, 1)
        stream.write(7)
        stream.write(byteArrayOf(1, 2, 3), 1, 2)
        // The bytes reach out before any flush, so kind 1 emits after every write.
        assertEquals(listOf<Byte>(7, 2, 3), out.toByteArray().toList())
        stream.flush()
        assertTrue(stream.toString().endsWith(".outputStream()"))
        stream.close()
        assertTrue(sink.closed)
        // After close, write throws IOException with message "closed".
        assertEquals("closed", assertThrows(IOException::class.java) { stream.write(1) }.message)
        stream.flush()
        stream.close()
        // Only the first flush and close reach out: ByteSink.close does not flush out, and the
        // later flush and close do nothing.
        assertEquals(listOf("flush", "close"), events)
    }
}
