/*
 * Prints second, first, then null from the two-slot pool, longs largest first, strings
 * alphabetically, and hello written through a ByteSink into an in-memory stream.
 */
package example

import app.io.OutputStreamAdapter
import app.support.ObjectPool
import app.support.SortComparator
import buffer.ByteSink
import java.io.ByteArrayOutputStream

// Calls a few of the library's jobs that need no Android host and prints what they return.
fun main() {
    val pool = ObjectPool(2)
    pool.release("first")
    pool.release("second")
    println("pool: ${pool.acquire()}, then ${pool.acquire()}, then ${pool.acquire()}")
    println("larger first: ${listOf(3L, 10L, 7L).sortedWith(SortComparator(3))}")
    println("natural order: ${listOf("pear", "apple", "fig").sortedWith(SortComparator(10))}")
    val out = ByteArrayOutputStream()
    // use closes the adapter and the sink before out is printed.
    OutputStreamAdapter(ByteSink(out), 1).use { it.write("hello".toByteArray()) }
    println("written through a ByteSink: $out")
}
