/*
 * Adapts an OutputStream onto one of two targets chosen by kind. Every write to a ByteSink checks
 * that the sink is open, appends to its buffer and calls emit. The data therefore moves on after
 * each call rather than waiting for flush.
 */
package app.io

import java.io.IOException
import java.io.OutputStream
import buffer.ByteSink

// kind 0 forwards to a ByteWriter, any other kind writes through a ByteSink.
class OutputStreamAdapter(
    val target: Any,
    val kind: Int,
) : OutputStream() {
    override fun write(b: Int) {
        when (kind) {
            // A single byte is wrapped in a one-element array and sent through the bulk write
            // path.
            0 -> write(byteArrayOf(b.toByte()), 0, 1)
            else -> {
                val sink = target as ByteSink
                if (sink.closed) throw IOException("closed")
                sink.buffer.writeByte(b.toByte())
                sink.emit()
            }
        }
    }
    override fun write(bs: ByteArray, offset: Int, length: Int) {
        when (kind) {
            0 -> (target as ByteWriter).writeBytes(bs, offset, length)
            else -> {
                val sink = target as ByteSink
                if (sink.closed) throw IOException("closed")
                sink.buffer.write(bs, offset, length)
                sink.emit()
            }
        }
    }
    override fun flush() {
        if (kind == 1) {
            val sink = target as ByteSink
            // A closed sink is skipped silently instead of throwing.
            if (!sink.closed) sink.flush()
        } else super.flush()
    }
    override fun close() {
        if (kind == 1) (target as ByteSink).close() else super.close()
    }
    override fun toString(): String = if (kind == 1) "${target as ByteSink}.outputStream()" else super.toString()
}
