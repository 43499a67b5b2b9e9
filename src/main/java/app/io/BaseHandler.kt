/*
 * Holds a single untyped state object whose concrete type is fixed by the constructor used. That
 * type is a read-write lock, an identity set, a ComponentState, a Class or a fragment
 * special-effects Operation. Each helper method casts state to the one type it needs, so calling a
 * helper on a handler built by a different constructor makes its cast fail. The no-argument
 * constructor leaves state null, so every helper fails on it. The ContextProvider overrides read
 * fields from ComponentState, and the abstract members are left to subclasses.
 */
package app.io

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.SpecialEffectsController
import com.google.android.gms.common.internal.Preconditions
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import component.ComponentState
import component.ContextProvider
import recycler.OrientedHelper

abstract class BaseHandler : ContextProvider {
    var state: Any? = null

    constructor()

    /**
     * Kind 5 gives a lock for unlockWrite; any other kind gives a set that compares members by
     * reference identity rather than equals, used by updateSet.
     */
    constructor(kind: Int) {
        if (kind == 5) {
            state = ReentrantReadWriteLock()
        } else {
            state = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        }
    }

    constructor(componentState: ComponentState) {
        // Throws on null, so the ComponentState helpers never cast a null state.
        Preconditions.checkNotNull(componentState)
        state = componentState
    }

    constructor(type: Class<*>) {
        state = type
    }

    constructor(operation: SpecialEffectsController.Operation) {
        state = operation
    }

    companion object {
        @JvmStatic
        fun create(source: recycler.LayoutHost, kind: Int): BaseHandler {
            // Only 0 and 1 are accepted and passed through as the OrientedHelper's orientation;
            // any other value throws.
            return when (kind) {
                0 -> OrientedHelper(source, 0)
                1 -> OrientedHelper(source, 1)
                else -> throw IllegalArgumentException("invalid orientation")
            }
        }
    }

    abstract fun accepts(item: items.Item): Boolean
    abstract fun canHandle(item: items.Item): Boolean
    abstract fun dispatch(event: component.Event)
    abstract fun getCount(): Int
    abstract fun getDefaultValue(): Int
    abstract fun getMaxValue(): Int
    abstract fun getMinValue(): Int
    abstract fun getOffset(view: android.view.View): Int
    abstract fun getSetForScale(scale: Float): Set<*>
    abstract fun getSize(view: android.view.View): Int
    abstract fun getTemplateName(): String
    abstract fun onAdd()
    abstract fun onRemove()
    @Throws(com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException::class)
    abstract fun parseFrom(input: com.google.crypto.tink.shaded.protobuf.ByteString): com.google.crypto.tink.shaded.protobuf.MessageLite
    abstract fun reset()
    abstract fun transform(message: com.google.crypto.tink.shaded.protobuf.MessageLite): com.google.crypto.tink.shaded.protobuf.MessageLite
    @Throws(GeneralSecurityException::class)
    abstract fun validate(message: com.google.crypto.tink.shaded.protobuf.MessageLite)

    fun shutdown() {
        val handle = (state as ComponentState).handle
        // The handle must pass requireReady before checkState is called on it, the same check
        // getHandle applies.
        ComponentState.requireReady(handle)
        handle.checkState()
    }

    fun saveState(bundle: Bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName())
    }

    fun isOrientationMatch(): Boolean {
        val operation = state as SpecialEffectsController.Operation
        val view = operation.fragment.mView
        // A missing fragment view counts as 0.
        val current = view?.let(effects.ViewState::fromView) ?: 0
        val expected = operation.finalState
        // Matches when both values are equal or when neither is 2; for example current 1 and
        // expected 3 match, while current 2 and expected 1 do not.
        return current == expected || (current != 2 && expected != 2)
    }

    fun getSettings(): Map<*, *> = Collections.emptyMap<Any, Any>()

    /**
     * The calling thread must hold the write lock, or ReentrantReadWriteLock throws
     * IllegalMonitorStateException.
     */
    fun unlockWrite() {
        (state as ReentrantReadWriteLock).writeLock().unlock()
    }

    fun updateSet(o: Any?, add: Boolean) {
        val set = state as MutableSet<Any?>
        val previous = set.size
        if (add) {
            set.add(o)
            // onAdd fires only on the transition from empty to one element.
            if (previous == 0) onAdd()
        } else if (set.remove(o) && previous == 1) {
            onRemove()
        }
    }

    fun getFirstRef(): component.PrimaryStore {
        val ref = (state as ComponentState).primaryStore
        ComponentState.requirePresent(ref)
        return ref
    }

    fun getSecondRef(): component.SecondaryStore {
        val ref = (state as ComponentState).secondaryStore
        ComponentState.requirePresent(ref)
        return ref
    }

    /**
     * Context, timer and executor are returned unchecked, while metadata and handle below must
     * pass requireReady first.
     */
    override fun getContext(): Context = (state as ComponentState).context

    override fun getTimer(): timing.Timer = (state as ComponentState).timer

    override fun getExecutor(): execution.TaskExecutor = (state as ComponentState).executor

    override fun getMetadata(): component.Metadata {
        val metadata = (state as ComponentState).metadata
        ComponentState.requireReady(metadata)
        return metadata
    }

    override fun getHandle(): component.Handle {
        val handle = (state as ComponentState).handle
        ComponentState.requireReady(handle)
        return handle
    }
}
