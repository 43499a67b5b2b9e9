/*
 * Bundles a component's context, timer, executor and optional parts, with two checks that turn a
 * missing value into an exception whose kind tells the caller why it is missing.
 */
package component

import android.content.Context
import execution.TaskExecutor
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import timing.Timer

/**
 * The parts of a component. handle and metadata stay null until the component is ready, and
 * either store may be absent.
 */
class ComponentState(
    val context: Context,
    val timer: Timer,
    val executor: TaskExecutor,
    var metadata: Metadata? = null,
    var handle: Handle? = null,
    val primaryStore: PrimaryStore? = null,
    val secondaryStore: SecondaryStore? = null,
) {
    @OptIn(ExperimentalContracts::class)
    companion object {
        @JvmStatic
        fun requireReady(value: Any?) {
            // The contract lets the compiler treat value as non-null once the call returns, so
            // callers need no further null check.
            contract { returns() implies (value != null) }
            if (value == null) throw IllegalStateException("not ready")
        }

        /**
         * Uses NullPointerException for a part that was never given, unlike requireReady's
         * IllegalStateException for one not yet set.
         */
        @JvmStatic
        fun requirePresent(value: Any?) {
            contract { returns() implies (value != null) }
            if (value == null) throw NullPointerException("not present")
        }
    }
}
