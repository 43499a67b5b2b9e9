/*
 * Adds each owner class to a concurrent set that isCrashing then checks, storing repeats once.
 */
package guard

import java.util.concurrent.ConcurrentHashMap

// Remembers the owners that have crashed.
object CrashGuard {
    private val crashing = ConcurrentHashMap.newKeySet<Class<*>>()

    fun handleThrowable(error: Throwable, owner: Class<*>) {
        crashing.add(owner)
    }

    fun isCrashing(owner: Class<*>): Boolean = owner in crashing
}
