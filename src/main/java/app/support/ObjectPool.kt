/*
 * One class whose three fields change meaning with type. As a pool, data is a slot array and size
 * the count of pooled items. As a dialog builder, data is DialogParams and size the theme
 * resource. With the (type, marker) constructor, data is null, a list or an int array. Each method
 * casts data to the shape it expects, so it only works on an instance built for that role.
 */
package app.support

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.widget.ListView
import androidx.appcompat.app.AlertController
import dialog.CheckedItemAdapter
import dialog.DialogParams
import dialog.ItemClickHandler
import dialog.PopupDialog
import filters.NameFilter
import java.util.ArrayList
import java.util.Collections

// type selects the role: 1 is an object pool, 7 a dialog builder, 5 an existence filter.
class ObjectPool {
    var type: Int
    var data: Any?
    var size: Int

    constructor(data: Any?, size: Int, type: Int) {
        this.type = type
        this.size = size
        this.data = data
    }

    /**
     * The theme resolved from size wraps the context, and size is kept for building the dialog.
     */
    constructor(context: Context, size: Int) {
        type = 7
        data = DialogParams(ContextThemeWrapper(context, PopupDialog.resolveTheme(context, size)))
        this.size = size
    }

    constructor(context: Context) : this(context, PopupDialog.resolveTheme(context, 0)) {
        type = 7
    }

    /**
     * A non-positive capacity throws before data is assigned.
     */
    constructor(capacity: Int) {
        type = 1
        size = 0
        data = if (capacity > 0) {
            arrayOfNulls<Any>(capacity)
        } else {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    constructor(type: Int, marker: Byte) {
        this.type = type
        when (type) {
            4 -> {
                data = null
                size = 0
            }
            8 -> {
                data = ArrayList<Any?>()
                // Type 8 gets an empty list, read through getSnapshot; other types except 4 get
                // ten int slots with size used as a bitmask of filled slots.
                size = 128
            }
            else -> {
                data = IntArray(10)
                size = 0
            }
        }
    }

    fun putValue(index: Int, value: Int) {
        val values = data as IntArray
        // Indexes past the array are ignored; putValue(3, 42) stores 42 and sets bit 8 in size,
        // after which isSet(3) is true.
        if (index >= values.size) return
        size = (1 shl index) or size
        values[index] = value
    }

    fun isSet(index: Int): Boolean = ((1 shl index) and size) != 0

    /**
     * Copies under the instance lock, so the returned list does not change when data changes
     * later.
     */
    @Synchronized
    fun getSnapshot(): List<*> = Collections.unmodifiableList(ArrayList<Any?>(data as ArrayList<Any?>))

    fun buildDialog(): PopupDialog {
        val builder = data as DialogParams
        val context = builder.context
        val dialog = PopupDialog(context as ContextThemeWrapper, size)
        val customTitle = builder.customTitle
        val controller = dialog.controller

        // A custom title view replaces both the title text and the icon.
        if (customTitle != null) {
            controller.customTitleView = customTitle
        } else {
            builder.title?.let { title ->
                controller.title = title
                controller.titleView?.text = title
            }
            builder.icon?.let { icon ->
                controller.icon = icon
                // Clearing iconId lets the drawable be shown instead of a resource id.
                controller.iconId = 0
                controller.iconView?.apply {
                    visibility = android.view.View.VISIBLE
                    setImageDrawable(icon)
                }
            }
        }

        builder.message?.let { message ->
            controller.message = message
            controller.messageView?.text = message
        }
        builder.positiveText?.let { text ->
            controller.setButton(DialogInterface.BUTTON_POSITIVE, text, builder.positiveListener)
        }
        builder.negativeText?.let { text ->
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, text, builder.negativeListener)
        }
        if (builder.adapter != null) {
            val listView = builder.inflater.inflate(
                controller.listLayout,
                null,
            ) as AlertController.RecycleListView
            // Single-choice lists use the single-choice row layout.
            val layout = if (builder.singleChoice) controller.singleChoiceItemLayout else controller.listItemLayout
            val adapter = builder.adapter ?: CheckedItemAdapter(builder.context, layout, android.R.id.text1, null)
            controller.adapter = adapter
            controller.checkedItem = builder.checkedItem
            if (builder.itemClickListener != null) {
                listView.setOnItemClickListener(ItemClickHandler(builder, controller))
            }
            if (builder.singleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE)
            }
            controller.listView = listView
        }

        // Every dialog is cancelable, including by touching outside; the dismiss listener is
        // cleared and a key listener is set only when one is given.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(builder.cancelListener)
        dialog.setOnDismissListener(null)
        builder.keyListener?.let(dialog::setOnKeyListener)
        return dialog
    }

    fun acquire(): Any? {
        val currentSize = size
        // Items come back last-in first-out; an empty pool returns null.
        if (currentSize <= 0) return null
        val items = data as Array<Any?>
        val index = currentSize - 1
        val instance = items[index]
        // Clearing the slot stops the pool from keeping a reference to a handed-out instance; with
        // size 3, items[2] is returned and size becomes 2.
        items[index] = null
        size = currentSize - 1
        return instance
    }

    fun release(instance: Any) {
        val items = data as Array<Any?>
        // Duplicates are found by reference identity, and only among the occupied slots.
        if ((0 until size).any { items[it] === instance }) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full, the instance is dropped without error.
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    override fun toString(): String = when (type) {
        5 -> "ExistenceFilter{count=$size, unchangedNames=${data as NameFilter}}"
        else -> super.toString()
    }
}
