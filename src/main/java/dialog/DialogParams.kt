/*
 * Gathers every dialog setting in mutable fields whose defaults mean unset: null, false or -1.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ListAdapter

// What the caller sets for ObjectPool.buildDialog.
class DialogParams(var context: Context) {
    /**
     * Taken from the context at construction, so reassigning context later leaves the inflater
     * unchanged.
     */
    var inflater: LayoutInflater = LayoutInflater.from(context)
    var customTitle: View? = null
    var title: CharSequence? = null
    var icon: Drawable? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeText: CharSequence? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var adapter: ListAdapter? = null
    /**
     * When true, a row click leaves the dialog open, as ItemClickHandler shows.
     */
    var singleChoice = false
    /**
     * -1 checks no row; any index from 0 up is checked when the dialog is shown.
     */
    var checkedItem = -1
    var itemClickListener: DialogInterface.OnClickListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null
    var keyListener: DialogInterface.OnKeyListener? = null
}
