/*
 * Tests BaseHandler through a small caller subclass and through OrientedHelper from
 * BaseHandler.create. Each test builds its own handler: measuring children of a laid-out host,
 * releasing a lock held in state, counting identity-set add and remove events, reading parts from
 * a ComponentState, saving the template name, and matching fragment views against expected states.
 */
package app.io

import android.os.Bundle
import android.view.View
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.SpecialEffectsController
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.MessageLite
import component.ComponentState
import component.Event
import component.Handle
import component.Metadata
import component.PrimaryStore
import execution.TaskExecutor
import items.Item
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recycler.LayoutHost
import timing.Timer

// A caller's own subclass, as the library expects one.
private class Handler : BaseHandler {
    /**
     * Each constructor passes straight through, so tests reach all three BaseHandler starting
     * points: a kind number, a ComponentState and a fragment operation.
     */
    constructor(kind: Int) : super(kind)
    constructor(componentState: ComponentState) : super(componentState)
    constructor(operation: SpecialEffectsController.Operation) : super(operation)

    /**
     * Gains "+" per onAdd and "-" per onRemove, so the string shows the order of calls.
     */
    var events = ""
    override fun onAdd() { events += "+" }
    override fun onRemove() { events += "-" }
    override fun getTemplateName() = "template"
    override fun accepts(item: Item) = TODO()
    override fun canHandle(item: Item) = TODO()
    override fun dispatch(event: Event) = TODO()
    override fun getCount() = TODO()
    override fun getDefaultValue() = TODO()
    override fun getMaxValue() = TODO()
    override fun getMinValue() = TODO()
    override fun getOffset(view: View) = TODO()
    override fun getSetForScale(scale: Float) = TODO()
    override fun getSize(view: View) = TODO()
    override fun parseFrom(input: ByteString) = TODO()
    override fun reset() = TODO()
    override fun transform(message: MessageLite) = TODO()
    override fun validate(message: MessageLite) = TODO()
}

@RunWith(RobolectricTestRunner::class)
class BaseHandlerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun orientedHelperMeasuresAlongItsAxis() {
        // setPadding takes left, top, right, bottom, so x padding is 5 and 11 and y padding 7 and
        // 13.
        val host = LayoutHost(context).apply { setPadding(5, 7, 11, 13) }
        val first = View(context).also { host.addView(it, FrameLayout.LayoutParams(30, 40)) }
        val second = View(context)
        // Once laid out, the margins place second at left 5 + 10 = 15 and top 7 + 4 = 11, while
        // first sits at 5 and 7.
        host.addView(second, FrameLayout.LayoutParams(50, 20).apply { leftMargin = 10; topMargin = 4 })
        host.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        host.layout(0, 0, 200, 100)
        fun along(kind: Int) = BaseHandler.create(host, kind).run {
            listOf(getSize(first), getSize(second), getOffset(first), getOffset(second), getMinValue(), getMaxValue(), getCount(), getDefaultValue())
        }
        // Along x, max is 200 - 11 = 189 and count 189 - 5 = 184; along y, max is 100 - 13 = 87
        // and count 87 - 7 = 80.
        assertEquals(listOf(30, 50, 5, 15, 5, 189, 184, 200), along(0))
        assertEquals(listOf(40, 20, 7, 11, 7, 87, 80, 100), along(1))
        // Kind 2 is neither axis, so create rejects it.
        assertThrows(IllegalArgumentException::class.java) { BaseHandler.create(host, 2) }
    }

    @Test
    fun unlockWriteReleasesTheCallersLock() {
        val handler = Handler(5)
        // Kind 5 leaves a ReentrantReadWriteLock in state, which this cast relies on.
        val lock = handler.state as ReentrantReadWriteLock
        lock.writeLock().lock()
        // The test thread takes the write lock itself, and isWriteLocked turning false shows
        // unlockWrite released its only hold.
        handler.unlockWrite()
        assertFalse(lock.isWriteLocked)
    }

    @Test
    fun identitySetFiresOnFirstAddAndLastRemove() {
        val handler = Handler(0)
        // Two equal but distinct strings, so only an identity-based set keeps both.
        val a = String(charArrayOf('x'))
        val b = String(charArrayOf('x'))
        handler.updateSet(a, true)
        handler.updateSet(b, true)
        // Adding a again changes nothing, removing a still leaves b, and removing an absent value
        // is ignored, so no "-" yet.
        handler.updateSet(a, true)
        handler.updateSet(a, false)
        handler.updateSet("absent", false)
        assertEquals("+", handler.events)
        handler.updateSet(b, false)
        // The second removal of b finds nothing, so onRemove fires exactly once.
        handler.updateSet(b, false)
        assertEquals("+-", handler.events)
    }

    @Test
    fun componentStateHandsBackItsPartsAndRefusesMissingOnes() {
        val timer = object : Timer {}
        val executor = object : TaskExecutor {}
        val store = object : PrimaryStore {}
        val state = ComponentState(context, timer, executor, primaryStore = store)
        val handler = Handler(state)
        assertEquals(listOf(context, timer, executor, store), listOf(handler.getContext(), handler.getTimer(), handler.getExecutor(), handler.getFirstRef()))
        // No secondary store was given, so getSecondRef fails with NullPointerException, while
        // unset metadata and handle fail with IllegalStateException.
        assertThrows(NullPointerException::class.java) { handler.getSecondRef() }
        assertThrows(IllegalStateException::class.java) { handler.getMetadata() }
        assertThrows(IllegalStateException::class.java) { handler.getHandle() }
        // shutdown needs the handle, so it fails the same way until one is set.
        assertThrows(IllegalStateException::class.java) { handler.shutdown() }
        var checks = 0
        state.handle = object : Handle { override fun checkState() { checks++ } }
        state.metadata = object : Metadata {}
        assertSame(state.metadata, handler.getMetadata())
        assertSame(state.handle, handler.getHandle())
        // shutdown calls the handle's checkState exactly once.
        handler.shutdown()
        assertEquals(1, checks)
    }

    @Test
    fun savesTemplateNameAndHasEmptySettings() {
        val bundle = Bundle()
        Handler(0).saveState(bundle)
        // saveState stores getTemplateName's result under this key.
        assertEquals("template", bundle.getString("androidx.core.app.extra.COMPAT_TEMPLATE"))
        assertTrue(Handler(0).getSettings().isEmpty())
    }

    @Test
    fun orientationMatchesWhenEqualOrNeitherIsGone() {
        fun match(visibility: Int?, expected: Int): Boolean {
            val view = visibility?.let { View(context).apply { this.visibility = it } }
            // The operation's expected state uses ViewState's numbers and is matched against the
            // fragment view's visibility.
            return Handler(SpecialEffectsController.Operation(expected, Fragment(view))).isOrientationMatch()
        }
        // Visible against 3 matches since neither side is gone, gone matches only gone, and a
        // missing view matches 0 but not gone.
        assertTrue(match(View.VISIBLE, 3))
        assertFalse(match(View.VISIBLE, 2))
        assertTrue(match(View.GONE, 2))
        assertFalse(match(View.GONE, 1))
        assertFalse(match(View.INVISIBLE, 2))
        assertTrue(match(null, 0))
        assertFalse(match(null, 2))
    }
}
