/*
 * Maps a view's visibility to a small number; any value but visible or gone gives 3.
 */
package effects

import android.view.View

object ViewState {
    // 1 visible, 2 gone, 3 invisible.
    fun fromView(view: View): Int = when (view.visibility) {
        View.VISIBLE -> 1
        View.GONE -> 2
        else -> 3
    }
}
