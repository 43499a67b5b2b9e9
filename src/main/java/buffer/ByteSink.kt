/*
 * Collects written bytes in memory and copies them to a wrapped stream on emit, flush or close,
 * emptying the buffer each time.
 */
package buffer

import java.io.ByteArrayOutputStream
import java.io.OutputStream

// A sink that holds written bytes in buffer until emit hands them on to out.
class ByteSink(private val out: OutputStream) {
    val buffer = Buffer()
    var closed = false
        private set

    fun emit() {
        buffer.writeTo(out)
        buffer.reset()
    }

    fun flush() {
        emit()
        out.flush()
    }

    fun close() {
        // A second close returns here, so out gets its last bytes and is closed only once.
        if (closed) return
        emit()
        out.close()
        closed = true
    }

    override fun toString(): String = "buffer($out)"

    class Buffer : ByteArrayOutputStream() {
        fun writeByte(b: Byte) = write(b.toInt())
    }
}
