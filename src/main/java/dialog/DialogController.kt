/*
 * Builds a dialog's content in code as one vertical LinearLayout from fields set beforehand.
 * installContent adds a custom title or else icon and title, then message, list and buttons, and
 * stores each view it creates back in its field so callers can inspect it.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import app.support.R

// Holds what buildDialog set and shows it as the dialog's content.
class DialogController(val dialog: Dialog) {
    var customTitleView: View? = null
    var title: CharSequence? = null
    var titleView: TextView? = null
    var icon: Drawable? = null
    var iconId = 0
    var iconView: ImageView? = null
    var message: CharSequence? = null
    var messageView: TextView? = null
    var adapter: ListAdapter? = null
    /**
     * -1 means no checked row; installContent checks only rows from 0 up, e.g. 2 checks the third
     * row.
     */
    var checkedItem = -1
    /**
     * Set by the caller; while it is null, adapter and checkedItem go unused and no list appears.
     */
    var listView: ListView? = null
    val listLayout = R.layout.dialog_list
    val singleChoiceItemLayout = android.R.layout.simple_list_item_single_choice
    val listItemLayout = android.R.layout.simple_list_item_1
    /**
     * Keyed by which, so setting the same button twice keeps only the last text and listener;
     * mutableMapOf keeps first-setting order, which is the order the buttons appear.
     */
    private val buttons = mutableMapOf<Int, Pair<CharSequence, DialogInterface.OnClickListener?>>()

    fun setButton(which: Int, text: CharSequence, listener: DialogInterface.OnClickListener?) {
        buttons[which] = text to listener
    }

    fun installContent() {
        val context = dialog.context
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val custom = customTitleView
        if (custom != null) {
            content.addView(custom)
        } else {
            icon?.let { iconView = ImageView(context).apply { setImageDrawable(it) }.also(content::addView) }
            title?.let { titleView = TextView(context).apply { text = it }.also(content::addView) }
        }
        message?.let { messageView = TextView(context).apply { text = it }.also(content::addView) }
        listView?.let { list ->
            list.adapter = adapter
            if (checkedItem >= 0) list.setItemChecked(checkedItem, true)
            content.addView(list)
        }
        for ((which, button) in buttons) {
            content.addView(Button(context).apply {
                // Only positive gets button1; every other which gets button2.
                id = if (which == DialogInterface.BUTTON_POSITIVE) android.R.id.button1 else android.R.id.button2
                text = button.first
                setOnClickListener {
                    button.second?.onClick(dialog, which)
                    // The listener runs before dismiss, and the dialog closes even when no
                    // listener was given.
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(content)
    }
}
