/*
 * A dialog whose content DialogController builds in onCreate, with its theme resolved before the
 * Dialog constructor runs.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper

class PopupDialog(context: ContextThemeWrapper, theme: Int) : Dialog(context, resolveTheme(context, theme)) {
    val controller = DialogController(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the controller's fields must be set before the dialog is
        // first shown.
        controller.installContent()
    }

    companion object {
        // resid when it is a resource id already, else the context theme's alertDialogTheme.
        @JvmStatic
        fun resolveTheme(context: Context, resid: Int): Int {
            // Any value from 0x01000000 up passes through unchanged; 0 or anything smaller falls
            // back to the theme attribute.
            if (resid >= 0x01000000) return resid
            val value = TypedValue()
            context.theme.resolveAttribute(android.R.attr.alertDialogTheme, value, true)
            // Stays 0 when the theme does not define the attribute, since a new TypedValue starts
            // with resourceId 0.
            return value.resourceId
        }
    }
}
