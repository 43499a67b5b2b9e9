/*
 * Bridges ListView row clicks to a DialogInterface listener, passing the dialog and the row
 * position as which.
 */
package dialog

import android.view.View
import android.widget.AdapterView

// Hands a row click to the caller's listener and dismisses the dialog unless it is single choice.
class ItemClickHandler(val params: DialogParams, val controller: DialogController) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        params.itemClickListener?.onClick(controller.dialog, position)
        // The listener runs before dismissal; a single-choice dialog stays open for further picks.
        if (!params.singleChoice) controller.dialog.dismiss()
    }
}
