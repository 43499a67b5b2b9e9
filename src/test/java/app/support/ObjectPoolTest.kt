/*
 * Tests ObjectPool, whose constructor overloads build different things: a bounded stack of
 * reusable objects, int or list value slots, an existence filter with a text form, and a dialog
 * builder. The builder helper fills the DialogParams in data before buildDialog, and clicks
 * records each which value a dialog listener receives, in order.
 */
package app.support

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import dialog.DialogParams
import filters.NameFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ObjectPoolTest {
    private val context = RuntimeEnvironment.getApplication()
    private val clicks = mutableListOf<Int>()
    private val listener = DialogInterface.OnClickListener { _, which -> clicks += which }

    /**
     * For a pool built from a context, data is its DialogParams, which setUp fills before
     * buildDialog.
     */
    private fun builder(setUp: DialogParams.() -> Unit): ObjectPool =
        ObjectPool(context).apply { (data as DialogParams).setUp() }

    private fun adapter() = ArrayAdapter(context, android.R.layout.simple_list_item_1, listOf("a", "b", "c"))

    @Test
    fun poolIsLastInFirstOutAndDropsWhenFull() {
        val pool = ObjectPool(2)
        // An empty pool gives null rather than throwing.
        assertNull(pool.acquire())
        pool.release("a")
        pool.release("b")
        // Releasing an object already in the pool throws.
        assertThrows(IllegalStateException::class.java) { pool.release("a") }
        // The pool is full at 2, so c is dropped without an error, and acquire gives the most
        // recent first.
        pool.release("c")
        assertEquals(listOf("b", "a", null), listOf(pool.acquire(), pool.acquire(), pool.acquire()))
        // The pool size must be positive.
        assertThrows(IllegalArgumentException::class.java) { ObjectPool(0) }
    }

    @Test
    fun valueSlotsSnapshotAndFilterText() {
        // With two zero arguments data is an IntArray of 8 slots; index 10 lies past it, and
        // putValue neither throws nor grows it.
        val slots = ObjectPool(0, 0)
        slots.putValue(3, 42)
        slots.putValue(10, 1)
        assertEquals(listOf(true, false, 42, 8), listOf(slots.isSet(3), slots.isSet(2), (slots.data as IntArray)[3], slots.size))
        val list = ObjectPool(8, 0)
        (list.data as ArrayList<Any?>).add("a")
        // getSnapshot copies the list, so the later add does not show in it.
        val snapshot = list.getSnapshot()
        (list.data as ArrayList<Any?>).add("b")
        assertEquals(listOf("a"), snapshot)
        // The text holds the count and names; the third argument does not appear in it.
        assertEquals("ExistenceFilter{count=3, unchangedNames=[x, y]}", ObjectPool(NameFilter(listOf("x", "y")), 3, 5).toString())
    }

    @Test
    fun dialogShowsWhatWasSetAndCallsItsListeners() {
        val icon = ColorDrawable(0xff0000ff.toInt())
        val dialog = builder {
            title = "Title"
            this.icon = icon
            message = "Message"
            positiveText = "OK"
            positiveListener = listener
            negativeText = "Cancel"
            negativeListener = listener
            adapter = adapter()
            itemClickListener = listener
        }.buildDialog()
        dialog.show()
        val controller = dialog.controller
        assertEquals("Title", controller.titleView!!.text)
        assertSame(icon, controller.iconView!!.drawable)
        assertEquals("Message", controller.messageView!!.text)
        assertEquals(3, controller.listView!!.adapter.count)
        // A row click sends 1 to the listener and closes the dialog, since it is not single
        // choice.
        controller.listView!!.performItemClick(null, 1, 1)
        assertFalse(dialog.isShowing)
        dialog.show()
        // button1 is the positive button; its listener gets BUTTON_POSITIVE, which is -1.
        dialog.findViewById<Button>(android.R.id.button1)!!.performClick()
        assertFalse(dialog.isShowing)
        dialog.show()
        assertEquals("Cancel", dialog.findViewById<Button>(android.R.id.button2)!!.apply { performClick() }.text)
        // 1 from the row, -1 from positive, -2 from negative.
        assertEquals(listOf(1, -1, -2), clicks)
    }

    @Test
    fun customTitleReplacesTitleAndIcon() {
        val custom = TextView(context)
        val dialog = builder {
            customTitle = custom
            title = "Title"
            icon = ColorDrawable(0)
        }.buildDialog()
        dialog.show()
        // The custom view lands in the content, and title and icon views are never created.
        assertNotNull(custom.parent)
        assertNull(dialog.controller.titleView)
        assertNull(dialog.controller.iconView)
    }

    @Test
    fun singleChoiceChecksItemAndStaysOpen() {
        val dialog = builder {
            adapter = adapter()
            singleChoice = true
            checkedItem = 2
            itemClickListener = listener
        }.buildDialog()
        dialog.show()
        val list = dialog.controller.listView!!
        // checkedItem 2 is applied when the dialog is shown.
        assertEquals(2, list.checkedItemPosition)
        list.performItemClick(null, 0, 0)
        assertEquals(listOf(0), clicks)
        // Single choice keeps the dialog open after a click.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun cancelAndKeyListeners() {
        val events = mutableListOf<Any>()
        val dialog = builder {
            cancelListener = DialogInterface.OnCancelListener { events += "cancel" }
            keyListener = DialogInterface.OnKeyListener { _, code, _ -> events += code; true }
        }.buildDialog()
        dialog.show()
        // The key listener returns true, consuming the key.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        dialog.cancel()
        // Dialog.cancel reaches its listener through a posted message, so the main looper must run
        // before checking.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>(KeyEvent.KEYCODE_A, "cancel"), events)
    }
}
