/*
 * Hands out a component's context, timer, executor, metadata and handle, each typed non-null.
 */
package component

import android.content.Context
import execution.TaskExecutor
import timing.Timer

interface ContextProvider {
    fun getContext(): Context
    fun getTimer(): Timer
    fun getExecutor(): TaskExecutor
    fun getMetadata(): Metadata
    fun getHandle(): Handle
}
