/*
 * An array adapter over the given items that treats a null item array as empty.
 */
package dialog

import android.content.Context
import android.widget.ArrayAdapter

class CheckedItemAdapter(context: Context, layout: Int, textViewId: Int, items: Array<CharSequence>?) :
    ArrayAdapter<CharSequence>(context, layout, textViewId, items ?: emptyArray())
