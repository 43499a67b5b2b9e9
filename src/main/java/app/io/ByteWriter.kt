/*
 * Declares one call that takes a byte array with the offset and length to write.
 */
package app.io

// The target of OutputStreamAdapter's kind 0, handed in by the library's caller.
interface ByteWriter {
    fun writeBytes(bs: ByteArray, offset: Int, length: Int)
}
